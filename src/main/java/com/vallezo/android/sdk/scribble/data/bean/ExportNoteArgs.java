package com.vallezo.android.sdk.scribble.data.bean;

public class ExportNoteArgs {
}

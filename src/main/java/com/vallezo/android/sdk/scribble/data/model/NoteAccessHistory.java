package com.vallezo.android.sdk.scribble.data.model;

public class NoteAccessHistory {
}

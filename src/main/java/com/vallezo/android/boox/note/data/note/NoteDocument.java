package com.vallezo.android.boox.note.data.note;

public class NoteDocument {
}

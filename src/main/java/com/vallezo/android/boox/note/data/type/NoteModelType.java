/*
 * Holds a single integer code, TAG_MODE, equal to one.
 */
package com.vallezo.android.boox.note.data.type;

public class NoteModelType {

    public static final int TAG_MODE = 1;

}

/*
 * Integer ids for the two note scenes, scribble and rich text.
 */
package com.vallezo.android.sdk.data.note;

public class NoteScene {
    public static final int SCRIBBLE_SCENE = 0;
    public static final int RICH_TEXT_SCENE = 1;
}

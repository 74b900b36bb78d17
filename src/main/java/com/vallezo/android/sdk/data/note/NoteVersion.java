package com.vallezo.android.sdk.data.note;

/**
 * Data format version of a note. Version 1 keeps shapes in the shape tables; version 2 keeps them
 * in per-page shape documents with the points stored apart.
 */
public class NoteVersion {
    public static final int VERSION_1 = 1;
    public static final int VERSION_2 = 2;

    public static int latestVersion() {
        return VERSION_2;
    }
}

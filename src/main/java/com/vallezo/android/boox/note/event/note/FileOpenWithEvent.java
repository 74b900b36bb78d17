/*
 * Immutable event holding a file path given at construction, with no null check.
 */
package com.vallezo.android.boox.note.event.note;

public class FileOpenWithEvent {

    private final String filePath;

    public FileOpenWithEvent(final String path) {
        filePath = path;
    }

    public String getFilePath() {
        return filePath;
    }
}

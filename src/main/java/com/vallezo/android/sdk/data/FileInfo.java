package com.vallezo.android.sdk.data;

import java.io.File;

/**
 * A file of a file list. initProperty takes the file's modification time once, so a list keeps
 * sorting and showing the time it was read with.
 */
public class FileInfo extends File {
    private long lastModified;

    public FileInfo(String path) {
        super(path);
    }

    public static FileInfo create(File file) {
        return new FileInfo(file.getAbsolutePath());
    }

    public void initProperty() {
        lastModified = lastModified();
    }

    public long getLastModified() {
        return lastModified;
    }
}

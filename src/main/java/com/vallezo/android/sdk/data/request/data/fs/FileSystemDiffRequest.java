/*
 * Hands a path, a copy of the caller's set and two empty sets to the file system manager's diff.
 * After execute, getAdded and getRemoved return the two sets it was given.
 */
package com.vallezo.android.sdk.data.request.data.fs;

import com.vallezo.android.sdk.data.DataManager;

import java.util.HashSet;

public class FileSystemDiffRequest extends BaseFSRequest {
    private String path;
    private HashSet<String> previous = new HashSet<>();
    private HashSet<String> added = new HashSet<>();
    private HashSet<String> removed = new HashSet<>();

    public FileSystemDiffRequest(DataManager dm, String path, HashSet<String> set) {
        super(dm);
        this.path = path;
        // The caller's set is copied, so changing it afterwards does not affect this request.
        previous.addAll(set);
    }

    @Override
    public void execute(DataManager dm) throws Exception {
        dm.getFileSystemManager().diff(path, previous, added, removed);
    }

    public HashSet<String> getAdded() {
        return added;
    }

    public HashSet<String> getRemoved() {
        return removed;
    }
}

/*
 * Walks a directory tree depth first and collects every file whose name contains the pattern,
 * ignoring case. Directories are only searched and never added themselves. Results build up in a
 * list that each run clears first.
 */
package com.vallezo.android.sdk.data.request.data.fs;

import com.vallezo.android.sdk.data.DataManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the files under a directory, at any depth, whose names contain the search pattern
 * (ignoring case; an empty pattern finds every file).
 */
public class StorageSearchFileRequest extends BaseFSRequest {
    private final File rootDir;
    /**
     * Empty by default, and an empty pattern is contained in every name.
     */
    private String searchPattern = "";
    private boolean skipHiddenFile;
    private final List<File> resultFileList = new ArrayList<>();

    public StorageSearchFileRequest(DataManager dataManager, File rootDir) {
        super(dataManager);
        this.rootDir = rootDir;
    }

    public StorageSearchFileRequest setSearchPattern(String searchPattern) {
        // Null becomes empty, so a null pattern matches every file.
        this.searchPattern = searchPattern == null ? "" : searchPattern;
        return this;
    }

    /**
     * Hidden files are not found, and hidden directories not searched.
     */
    public StorageSearchFileRequest setSkipHiddenFile(boolean skipHiddenFile) {
        this.skipHiddenFile = skipHiddenFile;
        return this;
    }

    public List<File> getResultFileList() {
        return resultFileList;
    }

    @Override
    public void execute(DataManager dataManager) throws Exception {
        // Cleared first so running the request again does not duplicate results.
        resultFileList.clear();
        // The pattern is lowercased once here. Locale.ROOT is used for both the pattern and the
        // names so matching does not depend on the device locale.
        search(rootDir, searchPattern.toLowerCase(Locale.ROOT));
    }

    private void search(File dir, String pattern) {
        File[] files = dir.listFiles();
        // listFiles gives null for a path that is not a readable directory, so such a root yields
        // an empty result instead of an error.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Checked before the directory test, so a hidden directory is never entered.
            if (skipHiddenFile && file.isHidden()) {
                continue;
            }
            if (file.isDirectory()) {
                // Recursion goes one level deeper per directory and uses the same lowercased
                // pattern.
                search(file, pattern);
            } else if (file.getName().toLowerCase(Locale.ROOT).contains(pattern)) {
                // Pattern "note" finds "My_Note.TXT", because both sides are lowercased.
                resultFileList.add(file);
            }
        }
    }
}

package com.vallezo.android.sdk.data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The files last scanned under each root path, kept in memory, and how a later listing differs.
 */
public class FileSystemManager {
    private final Map<String, HashSet<String>> scanned = new HashMap<>();

    private synchronized HashSet<String> filesOf(String path) {
        HashSet<String> files = scanned.get(path);
        if (files == null) {
            files = new HashSet<>();
            scanned.put(path, files);
        }
        return files;
    }

    public synchronized void clear(String path) {
        scanned.remove(path);
    }

    /**
     * With overwrite the stored set of path becomes files; otherwise files join it.
     */
    public synchronized void addAll(String path, Set<String> files, boolean overwrite) {
        HashSet<String> stored = filesOf(path);
        if (overwrite) {
            stored.clear();
        }
        stored.addAll(files);
    }

    /**
     * added: stored under path but not in previous; removed: in previous but no longer stored.
     */
    public synchronized void diff(String path, Set<String> previous, Set<String> added, Set<String> removed) {
        HashSet<String> stored = filesOf(path);
        for (String file : stored) {
            if (!previous.contains(file)) {
                added.add(file);
            }
        }
        for (String file : previous) {
            if (!stored.contains(file)) {
                removed.add(file);
            }
        }
    }
}

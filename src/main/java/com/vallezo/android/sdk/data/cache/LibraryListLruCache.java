/*
 * An LRU cache of Library lists keyed by string, where each list is charged the same fixed size
 * whatever its length.
 */
package com.vallezo.android.sdk.data.cache;

import android.util.LruCache;

import com.vallezo.android.sdk.data.model.Library;

import java.util.List;

public class LibraryListLruCache extends LruCache<String, List<Library>> {

    /**
     * 75 * 6 = 450 units per list by default, so maxSize divided by 450 is the entry limit.
     */
    private int entrySize = 75 * 6;

    public LibraryListLruCache(int maxSize) {
        super(maxSize);
    }

    public LibraryListLruCache(int maxSize, int entrySize) {
        super(maxSize);
        this.entrySize = entrySize;
    }

    @Override
    public int sizeOf(String key, List<Library> librarys) {
        return entrySize;
    }
}

/*
 * An LRU cache of Metadata lists keyed by string, where each list is charged the same fixed size
 * whatever its length.
 */
package com.vallezo.android.sdk.data.cache;

import android.util.LruCache;

import com.vallezo.android.sdk.data.model.Metadata;

import java.util.List;

public class MetadataListLruCache extends LruCache<String, List<Metadata>> {

    /**
     * 65 * 20 = 1300 units per list by default, so maxSize divided by 1300 is the entry limit.
     */
    private int entrySize = 65 * 20;

    public MetadataListLruCache(int maxSize) {
        super(maxSize);
    }

    public MetadataListLruCache(int maxSize, int entrySize) {
        super(maxSize);
        this.entrySize = entrySize;
    }

    @Override
    public int sizeOf(String key, List<Metadata> metadatas) {
        return entrySize;
    }
}

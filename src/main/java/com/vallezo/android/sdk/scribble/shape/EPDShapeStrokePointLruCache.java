/*
 * An LRU cache of computed stroke points keyed by string. Each entry is weighed by
 * TouchPoint.computePointByteSize, so maxSize is a budget in those units and not an entry count.
 * clear evicts every entry.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.util.LruCache;

import com.vallezo.android.sdk.data.note.TouchPoint;

import java.util.List;

public class EPDShapeStrokePointLruCache extends LruCache<String, List<TouchPoint>> {

    public EPDShapeStrokePointLruCache(int maxSize) {
        super(maxSize);
    }

    public void clear() {
        evictAll();
    }

    @Override
    public int sizeOf(String key, List<TouchPoint> value) {
        return TouchPoint.computePointByteSize(value);
    }

}

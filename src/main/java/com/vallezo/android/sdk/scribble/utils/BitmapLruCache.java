/*
 * LRU bitmap cache by string key; maxSize counts bytes, since each entry weighs its byte count.
 */
package com.vallezo.android.sdk.scribble.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapLruCache extends LruCache<String, Bitmap> {

    public BitmapLruCache(final int maxSize) {
        super(maxSize);
    }

    @Override
    public int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}

/*
 * An LRU cache of Bitmap references, sized by the byte count of each valid bitmap. Whenever an
 * entry leaves the cache (eviction, removal, replacement or clear), its reference is closed.
 */
package com.vallezo.android.sdk.data.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.facebook.common.references.CloseableReference;
import com.vallezo.android.sdk.utils.BitmapUtils;

public class BitmapReferenceLruCache extends LruCache<String, CloseableReference<Bitmap>> {

    public BitmapReferenceLruCache(int maxSize) {
        super(maxSize);
    }

    public void clear() {
        evictAll();
    }

    @Override
    public void entryRemoved(boolean evicted, String key, CloseableReference<Bitmap> oldValue, CloseableReference<Bitmap> newValue) {
        // Runs for replaced values too, so a reference must not be used after another value is put
        // under its key.
        oldValue.close();
    }

    @Override
    public int sizeOf(String key, CloseableReference<Bitmap> bitmapReference) {
        if (bitmapReference != null && bitmapReference.isValid() && BitmapUtils.isValid(bitmapReference.get())) {
            return BitmapUtils.getSizeInBytes(bitmapReference.get());
        }
        // Null, closed or invalid bitmaps count as zero bytes toward maxSize.
        return 0;
    }

}

/*
 * Clones a Fresco CloseableReference without failing on null: null gives null, otherwise
 * cloneOrNull, which may itself return null.
 */
package com.vallezo.android.sdk.data.utils;

import com.facebook.common.references.CloseableReference;

public class CloseableReferenceUtils {
    public static <T> CloseableReference<T> cloneSafely(CloseableReference<T> ref) {
        if (ref == null) {
            return null;
        }
        return ref.cloneOrNull();
    }
}

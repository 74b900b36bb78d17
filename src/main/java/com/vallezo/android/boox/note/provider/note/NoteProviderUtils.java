/*
 * Runs one function against a note provider and releases the provider afterwards.
 */
package com.vallezo.android.boox.note.provider.note;

import io.reactivex.functions.Function;

public class NoteProviderUtils {

    /**
     * The finally block releases the provider even when apply throws; the exception still
     * propagates to the caller.
     */
    public static <T extends INoteProvider, R> R applyOnce(T provider, Function<T, R> function) throws Exception {
        try {
            return function.apply(provider);
        } finally {
            release(provider);
        }
    }

    public static void release(INoteProvider provider) {
        if (provider != null) {
            provider.release();
        }
    }
}

package com.vallezo.android.sdk.utils;

import android.os.Looper;

public class Checks {

    /**
     * Throws IllegalStateException on the main thread: the caller does blocking work.
     */
    public static void ensureInWorkingThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("must not run on the main thread");
        }
    }
}

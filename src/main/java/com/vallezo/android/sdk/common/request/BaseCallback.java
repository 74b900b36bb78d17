package com.vallezo.android.sdk.common.request;

/**
 * Callbacks of a long request; ProgressInfo is what a transfer reports as it goes.
 */
public abstract class BaseCallback {

    /**
     * Bytes done so far of the total, and the share done in percent (0..100).
     */
    public static class ProgressInfo {
        public long soFarBytes;
        public long totalBytes;
        public double progress;
    }
}

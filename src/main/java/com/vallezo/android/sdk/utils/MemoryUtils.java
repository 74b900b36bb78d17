package com.vallezo.android.sdk.utils;

public class MemoryUtils {

    /**
     * The share of the heap still available to this process, 0..1.
     */
    public static float getTraceMemoryRatio() {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        long max = runtime.maxMemory();
        return max <= 0 ? 0f : Math.max(0f, Math.min(1f, (max - used) / (float) max));
    }
}

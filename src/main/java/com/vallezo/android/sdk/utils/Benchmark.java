package com.vallezo.android.sdk.utils;

import android.os.SystemClock;

/**
 * Measures elapsed time from creation or the last restart; report logs it with a message.
 */
public class Benchmark {

    private static final Benchmark GLOBAL = new Benchmark();

    private volatile long start = SystemClock.elapsedRealtime();

    public static Benchmark globalBenchmark() {
        return GLOBAL;
    }

    public void restart() {
        start = SystemClock.elapsedRealtime();
    }

    public long duration() {
        return SystemClock.elapsedRealtime() - start;
    }

    public void report(String message) {
        Debug.i(Benchmark.class, message + ": " + duration() + "ms");
    }

    public void reportWarn(String message) {
        Debug.w(Benchmark.class, message + ": " + duration() + "ms");
    }
}

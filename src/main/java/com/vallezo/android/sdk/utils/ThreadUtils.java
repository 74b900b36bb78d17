package com.vallezo.android.sdk.utils;

public class ThreadUtils {

    /**
     * Sleeps; an interrupt ends the sleep early and keeps the thread's interrupted flag.
     */
    public static void mySleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

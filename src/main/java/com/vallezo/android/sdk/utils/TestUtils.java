/*
 * A sleep for tests that delegates to ThreadUtils.mySleep and its interrupt handling.
 */
package com.vallezo.android.sdk.utils;

public class TestUtils {

    public static void sleep(long millis) {
        ThreadUtils.mySleep(millis);
    }
}

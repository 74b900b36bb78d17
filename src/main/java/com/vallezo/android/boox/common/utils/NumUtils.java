/*
 * Truncated integer percentage of num over value: 1 over 3 gives 33.
 */
package com.vallezo.android.boox.common.utils;

public class NumUtils {

    public static int getPercentage(long num, long value) {
        return (int) (((double) num / value) * 100);
    }

}

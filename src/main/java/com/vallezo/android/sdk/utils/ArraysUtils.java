/*
 * Null-safe array checks that treat null like an empty array, plus a last-element getter.
 */
package com.vallezo.android.sdk.utils;

/**
 * Null-safe array helpers.
 */
public class ArraysUtils {

    public static <T> boolean isNullOrEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNullOrEmpty(char[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNullOrEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Gives null for a null or empty array, which a null last element also gives.
     */
    public static <T> T getLast(T[] array) {
        return isNullOrEmpty(array) ? null : array[array.length - 1];
    }
}

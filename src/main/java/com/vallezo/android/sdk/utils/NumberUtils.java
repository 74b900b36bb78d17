/*
 * Each parser trims the text and returns zero on any RuntimeException, so both a null text (trim
 * throws NullPointerException) and text like "12a" (NumberFormatException) give 0.
 */
package com.vallezo.android.sdk.utils;

/**
 * Number parsing that never throws: text that is no number gives 0.
 */
public class NumberUtils {

    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static float parseFloat(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (RuntimeException e) {
            return 0f;
        }
    }

    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0d;
        }
    }
}

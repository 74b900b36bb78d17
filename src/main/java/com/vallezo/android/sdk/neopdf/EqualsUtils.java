package com.vallezo.android.sdk.neopdf;

import java.util.Arrays;
import java.util.Objects;

/**
 * Null-safe equality for the fields of PDF shapes and text runs; arrays compare element by
 * element.
 */
public class EqualsUtils {

    public static boolean equals(int a, int b) {
        return a == b;
    }

    public static boolean equals(boolean a, boolean b) {
        return a == b;
    }

    public static boolean equals(float a, float b) {
        return Float.compare(a, b) == 0;
    }

    public static boolean equals(float[] a, float[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean equals(Object[] a, Object[] b) {
        return Arrays.deepEquals(a, b);
    }

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }
}

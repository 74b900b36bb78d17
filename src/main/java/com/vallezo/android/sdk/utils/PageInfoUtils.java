package com.vallezo.android.sdk.utils;

/**
 * Reading positions as the reader stores them: text whose leading number is the page index.
 */
public class PageInfoUtils {

    public static final String INVALID_POSITION = "-1";

    private static final java.util.regex.Pattern LEADING_NUMBER = java.util.regex.Pattern.compile("^\\s*(-?\\d+)");

    /**
     * The leading (optionally signed) number of the position, or -1 when it has none.
     */
    public static int getCompatPositionInt(String position) {
        if (StringUtils.isNullOrEmpty(position)) {
            return -1;
        }
        return StringUtils.firstGroupAsInt(LEADING_NUMBER, position);
    }
}

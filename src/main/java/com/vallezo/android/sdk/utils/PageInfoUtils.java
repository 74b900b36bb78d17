package com.vallezo.android.sdk.utils;

/**
 * Reading positions as the reader stores them: text whose leading number is the page index.
 */
public class PageInfoUtils {

    public static final String INVALID_POSITION = "-1";

    /**
     * The leading (optionally signed) number of the position, or -1 when it has none.
     */
    public static int getCompatPositionInt(String position) {
        if (StringUtils.isNullOrEmpty(position)) {
            return -1;
        }
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("^\\s*(-?\\d+)").matcher(position);
        if (!matcher.find()) {
            return -1;
        }
        try {
            return Integer.parseInt(matcher.group(1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

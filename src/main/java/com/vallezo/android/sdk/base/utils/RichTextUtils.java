/*
 * Converts font size, letter spacing and line spacing between numbers and the unit-suffixed
 * strings used for rich text. Font sizes carry "pt", letter spacing carries "px", and line spacing
 * carries no unit. Parsing strips the suffixes and keeps the numeric part.
 */
package com.vallezo.android.sdk.base.utils;

import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.NumberUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.annotations.NonNull;

public class RichTextUtils {
    public final static float DEFAULT_PT_TEXT_SIZE = 18;
    /**
     * These unit strings are mutable statics, so changing one changes both formatting and parsing.
     */
    public static String RICH_TEXT_FONT_SIZE_UNIT = "pt";
    public static String PX_UNIT = "px";

    public static String getFontSize(float textSize) {
        return String.valueOf(textSize) + RICH_TEXT_FONT_SIZE_UNIT;
    }

    public static float getFontSize(String textSize) {
        // Null or empty input gives DEFAULT_PT_TEXT_SIZE, which is 18. Otherwise "14pt" gives
        // 14.0.
        if (StringUtils.isNullOrEmpty(textSize)) {
            Debug.e(RichTextUtils.class, "empty font size");
            return DEFAULT_PT_TEXT_SIZE;
        }
        return getFontSizeValue(textSize);
    }

    public static float getFontSizeValue(@NonNull String textSize) {
        // Both units are removed wherever they appear, so "16px" and "16pt" both parse to 16. What
        // an unparsable remainder yields depends on NumberUtils.parseFloat.
        String value = textSize.replace(RICH_TEXT_FONT_SIZE_UNIT, "").replace(PX_UNIT, "");
        return NumberUtils.parseFloat(value);
    }

    public static String getLetterSpacing(int letterSpacing) {
        return String.valueOf(letterSpacing) + PX_UNIT;
    }

    public static String getLetterSpacing(String letterSpacing) {
        if (StringUtils.isNullOrEmpty(letterSpacing)) {
            // Null or empty input is returned unchanged. Otherwise "2px" gives "2".
            return letterSpacing;
        }
        return letterSpacing.replace(PX_UNIT, "");
    }

    public static String getLineSpacing(float lineSpacing) {
        return String.valueOf(lineSpacing);
    }

    public static String getLineSpacing(String lineSpacing) {
        if (StringUtils.isNullOrEmpty(lineSpacing)) {
            return lineSpacing;
        }
        return lineSpacing.replace(PX_UNIT, "");
    }
}

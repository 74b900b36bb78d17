/*
 * Builds a SpannableString with one StyleSpan over a clamped range, and does not throw on null
 * text or out-of-range bounds.
 */
package com.vallezo.android.sdk.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

public class SpannableStringUtils {

    /**
     * text with [start, end) in the Typeface style (e.g. Typeface.BOLD); bounds are clamped.
     */
    public static SpannableString styleText(CharSequence text, int start, int end, int style) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        start = Math.max(0, Math.min(start, spannable.length()));
        // end is kept at least start: on "hello", start 5 and end 2 give an empty span at 5.
        end = Math.max(start, Math.min(end, spannable.length()));
        spannable.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}

/*
 * Wraps text in a new SpannableString with a clickable span over a given range.
 */
package com.vallezo.android.sdk.base.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;

public class SpannableStringUtils extends com.vallezo.android.sdk.utils.SpannableStringUtils {
    public static SpannableString setClickSpan(CharSequence text, int start, int end, ClickableSpan clickableSpan) {
        SpannableString spannableString = new SpannableString(text);
        // start is inclusive and end is exclusive. The range must lie within text, or setSpan
        // throws IndexOutOfBoundsException.
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}

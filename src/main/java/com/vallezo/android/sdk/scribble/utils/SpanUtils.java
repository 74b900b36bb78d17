/*
 * Works out the text line height of an EditText from its paint's font metrics, less the vertical
 * padding on both sides, rounded up.
 */
package com.vallezo.android.sdk.scribble.utils;

import android.graphics.Paint;
import android.widget.EditText;

public class SpanUtils {

    public static int calculateSpanTextFontHeight(final EditText textSpanEditText, final int verticalPadding) {
        final Paint paint = textSpanEditText.getPaint();
        float textFontHeight = paint.getFontMetrics().bottom - paint.getFontMetrics().top;
        // For a bottom of 8, a top of -30 and a padding of 4, this gives 38 - 8 = 30.
        return (int) Math.ceil(textFontHeight - verticalPadding * 2);
    }
}

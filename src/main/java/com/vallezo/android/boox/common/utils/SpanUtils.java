/*
 * Builds styled text: a bold or colored range over a string, or a string with a trailing marker
 * character shown as a drawable. The drawable's horizontal offset is the space left inside a fixed
 * width after the text. That text is measured with a paint sized from the text_14 dimension.
 */
package com.vallezo.android.boox.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import com.vallezo.android.boox.BooxApplication;
import com.vallezo.android.boox.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanUtils {
    /**
     * Marker appended by setImageSpan. It is compiled as a regex, and every match in the resulting
     * string gets an image span, including any marker already present in the text.
     */
    public static String rexgString = "\u2605";

    private static float measureTextWidth(String str) {
        TextPaint mPaint = new TextPaint();
        mPaint.setTextSize(BooxApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.text_14));
        float tW = mPaint.measureText(str);
        Logger.d(SpanUtils.class, "text width = " + tW);
        return mPaint.measureText(str);
    }

    public static SpannableString setBoldStyleSpan(String text, int start, int end) {
        SpannableString s = new SpannableString(text);
        StyleSpan style = new StyleSpan(Typeface.BOLD);
        // Inclusive-exclusive: text inserted at start takes the style, and text inserted at end
        // does not. setForeColorSpan uses the same rule.
        s.setSpan(style, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static SpannableString setForeColorSpan(String text, int color, int start, int end) {
        SpannableString s = new SpannableString(text);
        ForegroundColorSpan fs = new ForegroundColorSpan(color);
        s.setSpan(fs, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static SpannableStringBuilder setImageSpan(Context context, String text, Drawable drawable, int height) {
        Resources res = context.getResources();
        // left is the width_150 dimension minus the measured text width. For example, 150 px minus
        // 60 px of text puts the image's left bound at 90 px; text wider than that gives a
        // negative offset.
        float left = res.getDimension(R.dimen.width_150) - SpanUtils.measureTextWidth(text);
        // height is a dimension resource id, and the drawable is sized as a square of that many
        // pixels.
        int size = res.getDimensionPixelSize(height);
        drawable.setBounds((int) left, 0, (int) left + size, size);

        StringBuilder sb = new StringBuilder(text);
        sb.append(rexgString);
        SpannableStringBuilder style = new SpannableStringBuilder(sb);
        Pattern p = Pattern.compile(rexgString);
        Matcher m = p.matcher(sb);
        while (m.find()) {
            ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
            style.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }
}

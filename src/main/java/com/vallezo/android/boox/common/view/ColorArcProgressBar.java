/*
 * setCurrentValues clamps the value and invalidates; onDraw then redraws everything from the
 * current size and padding. onDraw fits the largest square inside the padding, centres it, and
 * insets it by the stroke width. It draws the full back arc and then the progress arc over it, so
 * the progress colour covers the back colour for the filled part. The constructor sets up
 * backPaint first because progressPaint copies it.
 */
package com.vallezo.android.boox.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * A 270-degree arc gauge: the back arc in the back colour, the part for the current value (0 to
 * 100) in the progress colour, and the value as a percentage in the middle.
 */
public class ColorArcProgressBar extends View {
    /**
     * Degrees measured clockwise from 3 o'clock: the arc starts at the lower left, and a
     * 270-degree sweep ends at the lower right, leaving the gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;
    private static final float MAX_VALUE = 100;

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float currentValue = 0;

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorArcProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setStrokeWidth(8 * density);
        backPaint.setColor(Color.LTGRAY);
        // Copies the stroke style, round cap and width, so both arcs match; only the colour
        // differs.
        progressPaint.set(backPaint);
        progressPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24 * density);
        textPaint.setColor(Color.BLACK);
    }

    /**
     * Only the back arc changes colour; the progress and text colours stay as the constructor set
     * them.
     */
    public void setProgressBackColor(@ColorRes int colorResId) {
        backPaint.setColor(ContextCompat.getColor(getContext(), colorResId));
        invalidate();
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setCurrentValues(float value) {
        // For example, 150 becomes 100 and -5 becomes 0.
        currentValue = Math.max(0, Math.min(MAX_VALUE, value));
        invalidate();
    }

    public float getCurrentValues() {
        return currentValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the stroke width keeps the stroke, which is centred on the rectangle's
        // edge, and its round caps inside the view.
        float inset = backPaint.getStrokeWidth();
        // For example, a 200×120 view with no padding and a stroke of 8 px gives size 120, left 40
        // and top 0, so the arc rectangle is (48, 8) to (152, 112).
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        arcRect.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, backPaint);
        // At value 50 the sweep is 135 degrees, so the progress arc ends straight up.
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * currentValue / MAX_VALUE, false, progressPaint);
        // ascent is negative and descent positive, so subtracting their mean centres the glyphs
        // vertically on the arc's centre.
        float baseline = arcRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        // Rounds to whole percent: 49.6 shows as 50%.
        canvas.drawText(Math.round(currentValue) + "%", arcRect.centerX(), baseline, textPaint);
    }
}

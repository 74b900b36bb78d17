// Replaces IndicatorSeekBar (com.warkiz.widget), which no registry here serves: a horizontal seek
// bar View (range min..max, 0..100 by default) that reports progress changes from touch and from
// setProgress. Only the members the app calls.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndicatorSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0f;
    private float max = 100f;
    private float progress = 0f;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The AttributeSet goes only to View here, so none of the library's isb_ XML attributes
     * (range, progress, colours and the like) are read. A bar laid out in XML keeps 0..100 and
     * progress 0 until code sets them.
     */
    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.DKGRAY);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public void setMax(float max) {
        this.max = Math.max(min, max);
        setProgressInternal(progress, false);
    }

    public void setMin(float min) {
        this.min = Math.min(max, min);
        setProgressInternal(progress, false);
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    /** Clamped to min..max; the listener hears of a change (fromUser false). */
    public void setProgress(float progress) {
        setProgressInternal(progress, false);
    }

    public int getProgress() {
        return Math.round(progress);
    }

    /** The progress rounded to one decimal. */
    public float getProgressFloat() {
        return Math.round(progress * 10f) / 10f;
    }

    private void setProgressInternal(float value, boolean fromUser) {
        float clamped = Math.max(min, Math.min(max, value));
        boolean changed = clamped != progress;
        progress = clamped;
        invalidate();
        if (changed && listener != null) {
            SeekParams params = new SeekParams(this);
            params.progress = getProgress();
            params.progressFloat = getProgressFloat();
            params.fromUser = fromUser;
            listener.onSeeking(params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) dp(30f) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private float trackLeft() {
        return getPaddingLeft() + dp(10f);
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - dp(10f);
    }

    /**
     * Draws only a grey track, a darker filled part and a round thumb, unlike the library, which
     * can also draw tick marks and a floating indicator showing the value.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float left = trackLeft();
        float right = trackRight();
        float thumbX = max == min ? left : left + (progress - min) / (max - min) * (right - left);
        trackPaint.setStrokeWidth(dp(2f));
        progressPaint.setStrokeWidth(dp(2f));
        canvas.drawLine(left, cy, right, cy, trackPaint);
        canvas.drawLine(left, cy, thumbX, cy, progressPaint);
        canvas.drawCircle(thumbX, cy, dp(7f), progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                seekTo(event.getX());
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void seekTo(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width <= 0 ? 0f : (x - trackLeft()) / width;
        setProgressInternal(min + Math.max(0f, Math.min(1f, fraction)) * (max - min), true);
    }
}

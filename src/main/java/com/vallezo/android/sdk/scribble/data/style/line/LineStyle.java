package com.vallezo.android.sdk.scribble.data.style.line;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.Serializable;

/**
 * Stroke pattern of a line: solid, or dashed by dashLineIntervals (on, off, ...) starting at
 * phase, both in units of the stroke width.
 */
public class LineStyle implements Serializable {

    private float[] dashLineIntervals;
    private float phase;

    /**
     * Reads a stored style; one without dash intervals is the solid style. Returns null for empty
     * or unreadable text.
     */
    public static LineStyle parse(String json) {
        if (StringUtils.isNullOrEmpty(json)) {
            return null;
        }
        LineStyle lineStyle;
        try {
            lineStyle = JSONUtils.parseObject(json, LineStyle.class);
        } catch (Exception e) {
            return null;
        }
        if (lineStyle == null) {
            return null;
        }
        if (lineStyle.dashLineIntervals == null || lineStyle.dashLineIntervals.length == 0) {
            return StraightLineStyle.INSTANCE;
        }
        return lineStyle;
    }

    /**
     * Sets the paint's dash effect: intervals and phase times factor, times scale.
     */
    public void applyStyle(Paint paint, float factor, float scale) {
        if (dashLineIntervals == null || dashLineIntervals.length < 2) {
            paint.setPathEffect(null);
            return;
        }
        float[] intervals = new float[dashLineIntervals.length];
        for (int i = 0; i < intervals.length; i++) {
            intervals[i] = dashLineIntervals[i] * factor * scale;
        }
        paint.setPathEffect(new DashPathEffect(intervals, phase * factor * scale));
    }

    public float[] getDashLineIntervals() {
        return dashLineIntervals;
    }

    public LineStyle setDashLineIntervals(float[] dashLineIntervals) {
        this.dashLineIntervals = dashLineIntervals;
        return this;
    }

    public float getPhase() {
        return phase;
    }

    public LineStyle setPhase(float phase) {
        this.phase = phase;
        return this;
    }

    @JSONField(serialize = false)
    public boolean isDashLine() {
        return dashLineIntervals != null && dashLineIntervals.length >= 2;
    }
}

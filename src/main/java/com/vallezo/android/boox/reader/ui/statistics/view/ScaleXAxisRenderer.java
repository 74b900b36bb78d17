package com.vallezo.android.boox.reader.ui.statistics.view;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;

/**
 * X axis renderer that draws each grid line only as a short tick above the bottom of the content area.
 */
public class ScaleXAxisRenderer extends XAxisRenderer {
    /**
     * x values are mapped to pixels through the left axis transformer.
     */
    public ScaleXAxisRenderer(LineChart chart) {
        super(chart.getViewPortHandler(), chart.getXAxis(), chart.getTransformer(YAxis.AxisDependency.LEFT));
    }

    @Override
    public void drawGridLine(Canvas c, float x, float y, Path gridLinePath) {
        // Instead of a full-height grid line, draws a tick 10 pixels tall ending at the content
        // bottom.
        gridLinePath.moveTo(x, mViewPortHandler.contentBottom() - 10);
        gridLinePath.lineTo(x, mViewPortHandler.contentBottom());
        c.drawPath(gridLinePath, mGridPaint);
        // The same Path is used for every grid line, so it is cleared here; otherwise each draw
        // would repeat earlier ticks.
        gridLinePath.reset();
    }
}

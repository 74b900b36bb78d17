// Replaces MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a line
// chart View that draws its LineData. Only the members the app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the x axis: a grid line and a label at each whole step of its range. */
public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Pixel x of each whole value from the axis minimum to its maximum. */
    protected float[] entryPositions() {
        // A tick sits at every whole value from ceil(minimum) to floor(maximum), so a range of 0.5
        // to 3.2 gives ticks at 1, 2 and 3, while the library spaces its entries by label count
        // and granularity.
        int first = (int) Math.ceil(mXAxis.mAxisMinimum);
        int last = (int) Math.floor(mXAxis.mAxisMaximum);
        int count = Math.max(0, last - first + 1);
        float[] positions = new float[count * 2];
        for (int i = 0; i < count; i++) {
            positions[i * 2] = first + i;
        }
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    public void renderGridLines(Canvas c) {
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled()) {
            return;
        }
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        Path gridLinePath = new Path();
        float[] positions = entryPositions();
        for (int i = 0; i < positions.length; i += 2) {
            drawGridLine(c, positions[i], positions[i + 1], gridLinePath);
        }
    }

    public void drawGridLine(Canvas c, float x, float y, Path gridLinePath) {
        gridLinePath.moveTo(x, mViewPortHandler.contentBottom());
        gridLinePath.lineTo(x, mViewPortHandler.contentTop());
        c.drawPath(gridLinePath, mGridPaint);
        gridLinePath.reset();
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isDrawLabelsEnabled() || !mXAxis.isEnabled()) {
            return;
        }
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        // The label baseline comes from the text size alone, half a text height above the content
        // or one and a half below it; the axis y offset the library uses plays no part.
        float y = top ? mViewPortHandler.contentTop() - mXAxis.getTextSize() / 2
                : mViewPortHandler.contentBottom() + mXAxis.getTextSize() * 1.5f;
        float[] positions = entryPositions();
        int first = (int) Math.ceil(mXAxis.mAxisMinimum);
        for (int i = 0; i < positions.length; i += 2) {
            String label = mXAxis.getValueFormatter().getAxisLabel(first + i / 2, mXAxis);
            if (label != null) {
                c.drawText(label, positions[i], y, mAxisLabelPaint);
            }
        }
    }
}

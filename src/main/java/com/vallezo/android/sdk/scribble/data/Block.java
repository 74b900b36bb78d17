/*
 * Groups handwriting shapes into text lines. addShape places a shape in the first line whose
 * vertical extent contains one of three sample heights of the shape, or else starts a new Line.
 * startAlign snaps lines with nearly equal left edges to a shared edge, and generateText joins the
 * lines' text, each followed by a newline.
 */
package com.vallezo.android.sdk.scribble.data;

import android.graphics.RectF;

import com.vallezo.android.sdk.scribble.hwr.HWRLayoutConfig;
import com.vallezo.android.sdk.scribble.shape.Shape;

import java.util.ArrayList;
import java.util.List;

public class Block {

    private List<Line> lines;
    private HWRLayoutConfig layoutConfig;
    public static final String HWR_SENTENCE_EDN_WITH_SPACE = " ";
    public static final String HWR_SENTENCE_EDN_WITH_NEWLINE = "\n";

    public Block(Shape startShape, HWRLayoutConfig config) {
        layoutConfig = config;
        lines = new ArrayList<Line>();
        lines.add(new Line(startShape, config));
    }

    public List<Line> getLines() {
        return lines;
    }

    /**
     * Moves lines within the threshold of the leftmost line onto its left edge, then repeats on
     * the rest. With lefts 10, 14 and 80 and threshold 5, the line at 14 shifts by -4 and the line
     * at 80 is handled alone. The leftmost line has offset 0, so each round shrinks the list while
     * the threshold is not negative.
     */
    private void alignLines(List<Line> alignLines) {
        if (alignLines.isEmpty() || alignLines.size() == 1) {
            return;
        }
        Line firstAlignLine = alignLines.get(0);
        for (Line l : alignLines) {
            if (l.getRect().left < firstAlignLine.getRect().left) {
                firstAlignLine = l;
            }
        }
        List<Line> needAlignLines = new ArrayList<>();
        for (Line l : alignLines) {
            float offsetLeft = firstAlignLine.getRect().left - l.getRect().left;
            if (Math.abs(offsetLeft) <= layoutConfig.getLineStartAlignThreshold()) {
                l.translate(offsetLeft, 0);
            } else {
                needAlignLines.add(l);
            }
        }
        alignLines(needAlignLines);
    }

    private boolean isYWithin(final RectF rect, float y) {
        // Strict bounds: a y exactly on the top or bottom edge does not count.
        return y > rect.top && y < rect.bottom;
    }

    /**
     * Samples three heights of the shape; with height 40 and percentage 0.25, range is 10, giving
     * top+10, the centre and bottom-10.
     */
    private boolean overlapsLine(final Line line, final RectF shapeRect) {
        float height = shapeRect.height();
        float range = layoutConfig.getTextOnLineHeightRangePercentage() * height;
        float regionTop = shapeRect.top + range;
        float regionBottom = shapeRect.bottom - range;

        return isYWithin(line.getRect(), regionTop) || isYWithin(line.getRect(), shapeRect.centerY()) || isYWithin(line.getRect(), regionBottom);
    }

    public void addShape(final Shape shape) {
        RectF rect = shape.getRawPointRect();

        for (Line l : lines) {
            if (overlapsLine(l, rect)) {
                l.addShape(shape);
                return;
            }
        }

        Line line = new Line(shape, layoutConfig);
        getLines().add(line);
    }

    /**
     * A newline follows every line, the last one included.
     */
    public String generateText() {
        StringBuilder content = new StringBuilder();
        for (Line l : lines) {
            content.append(l.getLineText());
            content.append(HWR_SENTENCE_EDN_WITH_NEWLINE);
        }
        return content.toString();
    }

    public void startAlign(){
        if (lines.isEmpty()) {
            return;
        }
        alignLines(lines);
    }
}

/*
 * Keeps the shapes of one text line, a bounding rect that grows by union as shapes are added, and
 * a cached line text. Shapes stay sorted by the left edge of their raw-point rect, so BlockUtils
 * receives them left to right.
 */
package com.vallezo.android.sdk.scribble.data;

import android.graphics.RectF;

import com.vallezo.android.sdk.scribble.hwr.HWRLayoutConfig;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.utils.BlockUtils;
import com.vallezo.android.sdk.utils.RectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Line {

    private HWRLayoutConfig layoutConfig;
    private RectF rect;
    private List<Shape> shapes;
    private String lineText;

    public Line(Shape startShape, HWRLayoutConfig config) {
        layoutConfig = config;
        shapes = new ArrayList<Shape>();
        shapes.add(startShape);
        RectF shapeRect = startShape.getRawPointRect();
        rect = new RectF(shapeRect);
    }

    private void sortShapes() {
        Collections.sort(shapes, new Comparator<Shape>() {
            @Override
            public int compare(Shape o1, Shape o2) {
                RectF rect1 = o1.getRawPointRect();
                RectF rect2 = o2.getRawPointRect();
                return Float.compare(rect1.left, rect2.left);
            }
        });
    }

    /**
     * Always returns true. The cached text is not reset here, so text read earlier stays until
     * clearLineText is called.
     */
    public boolean addShape(Shape shape) {
        RectF rect = shape.getRawPointRect();
        shapes.add(shape);
        getRect().union(rect.left, rect.top, rect.right, rect.bottom);
        sortShapes();
        return true;
    }

    public void clearLineText() {
        lineText = null;
    }

    public String getLineText() {
        if (lineText != null) {
            return lineText;
        }
        lineText = BlockUtils.getShapeListText(shapes);
        return lineText;
    }

    public RectF getRect() {
        return rect;
    }

    public List<Shape> getShapes() {
        return shapes;
    }

    /**
     * Shifts only the bounding rect; the shapes keep their raw positions, so a later addShape
     * unions their own rects.
     */
    public void translate(float dx, float dy) {
        RectUtils.translate(getRect(), dx, dy);
    }
}

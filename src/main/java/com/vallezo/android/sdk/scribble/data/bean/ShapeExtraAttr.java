/*
 * Gathers the extra attributes of a drawn shape: type code, line style, paint style, anchor,
 * matrix values, creation arguments and points. The setters return this so they can be chained,
 * and they store each argument by reference.
 */
package com.vallezo.android.sdk.scribble.data.bean;

import com.vallezo.android.sdk.data.note.ShapeCreateArgs;
import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.scribble.data.style.line.ShapeLineStyle;

import java.util.List;

public class ShapeExtraAttr {
    public int type;
    public ShapeLineStyle lineStyle;
    /**
     * The default paint style code is 1; type starts at 0 until setType is called.
     */
    public int paintStyle = 1;
    public String anchor;
    public float[] matrixValues;
    public ShapeCreateArgs shapeCreateArgs;
    public List<TouchPoint> points;

    public ShapeExtraAttr setAnchor(String anchor) {
        this.anchor = anchor;
        return this;
    }

    public ShapeExtraAttr setLineStyle(ShapeLineStyle lineStyle) {
        this.lineStyle = lineStyle;
        return this;
    }

    public ShapeExtraAttr setMatrixValues(float[] matrixValues) {
        this.matrixValues = matrixValues;
        return this;
    }

    public ShapeExtraAttr setPaintStyle(int paintStyle) {
        this.paintStyle = paintStyle;
        return this;
    }

    /**
     * Stores the caller's list itself, so later edits to that list change this shape's points.
     */
    public ShapeExtraAttr setPoints(List<TouchPoint> points) {
        this.points = points;
        return this;
    }

    public ShapeExtraAttr setShapeCreateArgs(ShapeCreateArgs shapeCreateArgs) {
        this.shapeCreateArgs = shapeCreateArgs;
        return this;
    }

    public ShapeExtraAttr setType(int type) {
        this.type = type;
        return this;
    }
}

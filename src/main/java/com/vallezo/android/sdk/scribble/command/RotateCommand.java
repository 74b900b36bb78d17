/*
 * Rotates a fixed list of shapes about a pivot point and rotates them back on undo, changing the
 * shapes themselves whichever page form is called.
 */
package com.vallezo.android.sdk.scribble.command;

import android.graphics.PointF;

import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;

import java.util.List;

public class RotateCommand extends Command {

    private List<Shape> shapes;
    private float angle;
    private PointF pivotPoint;

    public RotateCommand(List<Shape> shapes, float angle, PointF pivotPoint) {
        this.shapes = shapes;
        this.angle = angle;
        this.pivotPoint = pivotPoint;
    }

    @Override
    public void redo(NotePage page) {
        ShapeUtils.rotate(shapes, angle, pivotPoint);

    }

    @Override
    public void undo(NotePage page) {
        // Undo turns by the negated angle about the same pivot, so a 30-degree redo is reversed by
        // a -30-degree turn.
        ShapeUtils.rotate(shapes, -angle, pivotPoint);
    }

    @Override
    public void redo(List<NotePage> pageList) {
        ShapeUtils.rotate(shapes, angle, pivotPoint);
    }

    @Override
    public void undo(List<NotePage> pageList) {
        ShapeUtils.rotate(shapes, -angle, pivotPoint);
    }
}

/*
 * Scales a fixed list of shapes by separate x and y factors, passing a null pivot. Undo scales by
 * the reciprocal factors.
 */
package com.vallezo.android.sdk.scribble.command;

import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;

import java.util.List;

public class ScaleCommand extends Command {

    private List<Shape> shapes;
    private float scaleX;
    private float scaleY;

    public ScaleCommand(List<Shape> shapes, float x, float y) {
        this.shapes = shapes;
        this.scaleX = x;
        this.scaleY = y;
    }

    @Override
    public void redo(NotePage page) {
        ShapeUtils.scale(shapes, scaleX, scaleY, null);
    }

    @Override
    public void undo(NotePage page) {
        // For example, factors 2 and 0.5 are undone with factors 0.5 and 2.
        ShapeUtils.scale(shapes, 1 / scaleX, 1 / scaleY, null);
    }

    @Override
    public void redo(List<NotePage> pageList) {
        ShapeUtils.scale(shapes, scaleX, scaleY, null);
    }

    @Override
    public void undo(List<NotePage> pageList) {
        ShapeUtils.scale(shapes, 1 / scaleX, 1 / scaleY, null);
    }
}

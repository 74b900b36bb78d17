/*
 * Moves a fixed list of shapes by a stored offset and, on undo, moves them back by the negated
 * offset, whichever page form is called.
 */
package com.vallezo.android.sdk.scribble.command;

import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;

import java.util.List;

public class TranslateCommand extends Command {

    private List<Shape> shapes;
    private float dx, dy;

    public TranslateCommand(final List<Shape> shapes, final float dx, final float dy) {
        this.shapes = shapes;
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public void redo(NotePage page) {
        ShapeUtils.translate(shapes, dx, dy);
    }

    @Override
    public void undo(NotePage page) {
        // For example, an offset of (10, -5) is undone by a move of (-10, 5).
        ShapeUtils.translate(shapes, -dx, -dy);
    }

    @Override
    public void redo(List<NotePage> pageList) {
        ShapeUtils.translate(shapes, dx, dy);
    }

    @Override
    public void undo(List<NotePage> pageList) {
        ShapeUtils.translate(shapes, -dx, -dy);
    }
}

/*
 * Mirrors a fixed list of shapes about an axis point, using the stored mirror type. It changes the
 * shapes themselves, whichever page form is called.
 */
package com.vallezo.android.sdk.scribble.command;

import android.graphics.PointF;

import com.vallezo.android.sdk.pen.data.MirrorType;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;

import java.util.List;

public class MirrorCommand extends Command {

    private List<Shape> shapes;
    private MirrorType mirrorType;
    private PointF axisPoint;

    public MirrorCommand(List<Shape> shapes, MirrorType mirrorType, PointF axisPoint) {
        this.shapes = shapes;
        this.mirrorType = mirrorType;
        this.axisPoint = axisPoint;
    }

    @Override
    public void redo(NotePage page) {
        ShapeUtils.mirror(shapes, mirrorType, axisPoint);

    }

    @Override
    public void undo(NotePage page) {
        // Undo makes the same call as redo. It therefore restores the shapes as long as mirroring
        // twice with the same type and axis point puts them back where they started.
        ShapeUtils.mirror(shapes, mirrorType, axisPoint);
    }

    @Override
    public void redo(List<NotePage> pageList) {
        ShapeUtils.mirror(shapes, mirrorType, axisPoint);
    }

    @Override
    public void undo(List<NotePage> pageList) {
        ShapeUtils.mirror(shapes, mirrorType, axisPoint);
    }
}

/*
 * Finds the shape under a touch point on the current note page. hitTest walks the page's shape
 * list in order, skips erase shapes and shapes not on the current layer, and keeps the first shape
 * whose bounding rectangle contains the point. When nothing matches, execute returns a fresh
 * BaseShape rather than null.
 */
package com.vallezo.android.boox.note.request.note.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.boox.note.request.note.BaseNoteRequest;
import com.vallezo.android.boox.note.utils.ShapeUtils;
import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.scribble.shape.BaseShape;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.shape.ShapeFactory;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.List;

public class HitTestShapeRequest extends BaseNoteRequest<Shape> {

    private final TouchPoint touchPoint;
    /**
     * Starts as an empty BaseShape, so a miss, a null page or an empty list still returns a
     * non-null result.
     */
    private Shape hitShape = new BaseShape();

    public HitTestShapeRequest(@NonNull NoteManager noteManager, TouchPoint point) {
        super(noteManager);
        this.touchPoint = point;
    }

    private void hitTest(NotePage notePage) {
        if (notePage == null) {
            return;
        }

        List<Shape> shapes = notePage.getShapeList();
        if (CollectionUtils.isNullOrEmpty(shapes)) {
            return;
        }

        for (Shape shape : shapes) {
            if (ShapeFactory.isEraseShape(shape)) {
                continue;
            }

            if (!ShapeUtils.isShapeOnCurrentLayer(notePage, shape)) {
                continue;
            }

            RectF boundingRect = shape.getBoundingRect();
            // Only the bounding box is tested, so a touch inside the box but off the stroke still
            // counts as a hit; list order decides between overlapping shapes.
            if (boundingRect.contains(touchPoint.x, touchPoint.y)) {
                hitShape = shape;
                break;
            }
        }
    }

    @Override
    public Shape execute(NoteManager noteManager) throws Exception {
        hitTest(getNoteManager().getCurrentNotePage());
        return hitShape;
    }
}

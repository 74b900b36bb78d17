/*
 * Pans the note view port by dx, dy and reuses the pixels already drawn. execute first corrects
 * the translation toward the zoom rect and clamps it; if no movement remains, it returns false and
 * changes nothing drawn. Otherwise it shifts the main bitmap and every layer bitmap, computes the
 * edge strips the shift uncovers, and collects the page shapes that will land in them. It then
 * applies the translation to the render matrix and re-renders only those shapes, clipped to each
 * strip. The strip fields and shape lists are filled during execute and are never cleared.
 */
package com.vallezo.android.boox.note.request.note.zoom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.boox.note.request.note.BaseNoteRequest;
import com.vallezo.android.sdk.scribble.shape.RenderContext;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.utils.RectUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TranslateViewPortRequest extends BaseNoteRequest<Boolean> {
    /**
     * Pending pan in view pixels; a positive dx moves content right. keepWithinZoomRect and the
     * clamp methods rewrite dx and dy before they are applied.
     */
    private float dx;
    private float dy;
    /**
     * Edge areas uncovered by the shift, in view coordinates; set by computeClipRects.
     */
    private RectF horizontalStrip;
    private RectF verticalStrip;
    /**
     * Shapes whose mapped bounds meet each strip; only these are redrawn after the bitmaps are
     * shifted.
     */
    private List<Shape> horizontalShapes = new ArrayList<>();
    private List<Shape> verticalShapes = new ArrayList<>();
    /**
     * When true, a leftward or upward pan that overshoots the zoom rect is cut down to the edge
     * instead of being cancelled on that axis.
     */
    private boolean supportMinTranslation = false;

    public TranslateViewPortRequest(@NonNull NoteManager parent, float dx, float dy) {
        super(parent);
        this.dx = dx;
        this.dy = dy;
    }

    /**
     * Leaves dx and dy at 0; set them with setDx and setDy before execute.
     */
    public TranslateViewPortRequest(@NonNull NoteManager parent) {
        super(parent);
    }

    /**
     * The render matrix is not translated yet because postTranslate runs later, so the pending
     * dx, dy are added by hand. This puts shape bounds where they will appear after the pan.
     */
    private void collectVisibleShapes() {
        // With no current page, no shapes are collected, so the strips are left as cleared pixels.
        List<Shape> shapes = getPageShapeList(getNoteManager().getCurrentNotePage());
        if (shapes == null) {
            return;
        }
        for (Shape shape : shapes) {
            // mapRect and intersect both write into their rect, so the shape's own bounding rect
            // is copied first.
            RectF shapeBounding = new RectF(shape.getBoundingRect());
            getNoteManager().getRenderContext().matrix.mapRect(shapeBounding);
            RectUtils.translate(shapeBounding, dx, dy);
            // RectF.intersect returns true on overlap and then also narrows shapeBounding to that
            // overlap.
            if (shapeBounding.intersect(horizontalStrip)) {
                horizontalShapes.add(shape);
            }
            if (shapeBounding.intersect(verticalStrip)) {
                verticalShapes.add(shape);
            }
        }
    }

    /**
     * Example with width 1000: dx = 40 gives a strip from x 0 to 40; dx = -30 gives 970 to 1000.
     * dx = 0 takes the else branch and yields a zero-width strip at x 1000.
     */
    private void computeClipRects() {
        float width = getViewPortRect().width();
        float height = getViewPortRect().height();
        if (dx > 0) {
            horizontalStrip = new RectF(0, 0, dx, height);
        } else {
            horizontalStrip = new RectF(dx + width, 0, width, height);
        }
        if (dy > 0) {
            verticalStrip = new RectF(0, 0, width, dy);
        } else {
            verticalStrip = new RectF(0, dy + height, width, height);
        }
    }


    /**
     * Returns whether any movement is left after both axes are clamped. It returns early when
     * nothing was requested.
     */
    private boolean clampTranslation() {
        if (dx == 0 && dy == 0) {
            return false;
        }
        // Copy of the view port taken before clampHorizontal and clampVertical translate the rect
        // returned by getViewPortRect.
        RectF old = new RectF(getViewPortRect());
        clampHorizontal(old);
        clampVertical(old);
        return dx != 0 || dy != 0;
    }

    private RectF getViewPortRect() {
        return getNoteManager().getRenderContext().getViewPortRect();
    }

    private RectF getZoomRect() {
        return getNoteManager().getRenderContext().getZoomRect();
    }

    // Adds the distance by which the view port lies outside the zoom rect to the translation.
    private void keepWithinZoomRect() {
        // Example: a view port left at -10 with a zoom left at 0 lowers dx by 10.
        if (getViewPortRect().left < getZoomRect().left) {
            dx -= getZoomRect().left - getViewPortRect().left;
        }

        if (getViewPortRect().right > getZoomRect().right) {
            dx += (getViewPortRect().right - getZoomRect().right);
        }

        if (getViewPortRect().bottom > getZoomRect().bottom) {
            dy += getViewPortRect().bottom - getZoomRect().bottom;
        }

        if (getViewPortRect().top < getZoomRect().top) {
            dy -= getZoomRect().top - getViewPortRect().top;
        }
    }

    private void renderClippedShapes(NoteManager noteManager, @NonNull List<Shape> shapes, RectF clipRect) {
        // An empty list returns before the clip is set, so no clip state is touched.
        if (shapes.isEmpty()) {
            return;
        }
        // The clip is reset right after rendering, so later renders of the whole page are not
        // limited to this strip.
        noteManager.getRenderContext().setClipRect(clipRect);
        getNoteManager().renderToBitmap(shapes);
        noteManager.getRenderContext().resetClipRect();
    }

    /**
     * Redraws the pixels held in dst back into src, offset by dx, dy. Example: dx = 20 moves
     * column 0 to column 20 and leaves columns 0 to 19 at color 0, which matches the horizontal
     * strip that is repainted later.
     */
    private void translateBitmap(Bitmap src) {
        Bitmap dst = Bitmap.createBitmap(src);
        src.eraseColor(0);
        Canvas canvas = new Canvas(src);
        canvas.translate(dx, dy);
        canvas.drawBitmap(dst, 0, 0, null);
    }

    /**
     * The main bitmap and each layer bitmap are shifted by the same amount, so the layers stay
     * aligned.
     */
    private void translateAllBitmaps() {
        RenderContext renderContext = getNoteManager().getRenderContext();
        translateBitmap(renderContext.bitmap);
        for (Map.Entry<Integer, Bitmap> entry : renderContext.getLayerMap().entrySet()) {
            translateBitmap(entry.getValue());
        }
    }

    private void clampHorizontal(RectF old) {
        // The view port moves opposite to the content pan, then it is pulled back at the zoom rect
        // edge.
        RectUtils.translate(getViewPortRect(), -dx, 0);
        // prevent scroll right out of bounds.
        if (dx > 0 && getViewPortRect().left < getZoomRect().left) {
            RectUtils.translate(getViewPortRect(), getZoomRect().left - getViewPortRect().left, 0);
            dx = old.left;
        } else if (dx < 0 && getViewPortRect().right > getZoomRect().right) {
            // Example: dx = -50 with the view port 20 past the right edge. With
            // supportMinTranslation, offset = max(-20, -50) = -20, the view port moves back 20,
            // and dx becomes -30. Without it, offset = -50 and dx becomes 0.
            float offset;
            if (supportMinTranslation) {
                offset = Math.max(getZoomRect().right - getViewPortRect().right, dx);
            } else {
                offset = dx;
            }
            RectUtils.translate(getViewPortRect(), offset, 0);
            dx -= offset;
        }
    }

    private void postTranslate(NoteManager noteManager) {
        noteManager.getRenderContext().postTranslate(dx, dy);
    }

    /**
     * Mirrors clampHorizontal on the y axis, using top and bottom in place of left and right.
     */
    private void clampVertical(RectF old) {
        RectUtils.translate(getViewPortRect(), 0, -dy);
        // prevent scroll down out of bounds.
        if (dy > 0 && getViewPortRect().top < getZoomRect().top) {
            RectUtils.translate(getViewPortRect(), 0, (getZoomRect().top - getViewPortRect().top));
            dy = old.top;
        } else if (dy < 0 && getViewPortRect().bottom > getZoomRect().bottom) {
            float offset;
            if (supportMinTranslation) {
                offset = Math.max(getZoomRect().bottom - getViewPortRect().bottom, dy);
            } else {
                offset = dy;
            }
            RectUtils.translate(getViewPortRect(), 0, offset);
            dy -= offset;
        }
    }

    @Nullable
    public List<Shape> getPageShapeList(NotePage notePage) {
        if (notePage == null) {
            return null;
        }
        return notePage.getShapeList();
    }

    public TranslateViewPortRequest setDx(float dx) {
        this.dx = dx;
        return this;
    }

    public TranslateViewPortRequest setDy(float dy) {
        this.dy = dy;
        return this;
    }

    public TranslateViewPortRequest setSupportMinTranslation(boolean supportMinTranslation) {
        this.supportMinTranslation = supportMinTranslation;
        return this;
    }

    @Override
    public Boolean execute(NoteManager noteManager) throws Exception {
        // Runs before clamping, so its edge correction is part of the amount that is then clamped.
        keepWithinZoomRect();
        if (!clampTranslation()) {
            return Boolean.FALSE;
        }
        // The bitmaps are shifted before the strips are computed; the strips mark exactly the
        // pixels this shift left cleared.
        translateAllBitmaps();
        computeClipRects();
        collectVisibleShapes();
        // Must come after collectVisibleShapes, which adds dx, dy by hand to the untranslated
        // matrix. It must also come before renderClippedShapes, so the strips render with the
        // moved matrix.
        postTranslate(noteManager);
        renderClippedShapes(noteManager, horizontalShapes, horizontalStrip);
        renderClippedShapes(noteManager, verticalShapes, verticalStrip);
        noteManager.postNoteInfo();
        return Boolean.TRUE;
    }

}

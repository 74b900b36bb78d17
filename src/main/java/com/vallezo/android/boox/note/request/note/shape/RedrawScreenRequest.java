/*
 * Prepares a full redraw of the current page. Fluent setters choose optional steps, which execute
 * runs in a fixed order: reset the renderer bitmap to a rect, clear the cached background bitmap,
 * then clear each shape on the current page. It always turns on the page-cache clear and the
 * shape-to-bitmap render, so BaseNoteRequest's post actions rebuild the page and push it to
 * screen.
 */
package com.vallezo.android.boox.note.request.note.shape;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.boox.note.request.note.BaseNoteRequest;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.scribble.shape.Shape;

public class RedrawScreenRequest extends BaseNoteRequest<Boolean> {
    private volatile boolean clearBackground;
    private volatile boolean resetBitmapFlag;
    private volatile Rect resetBitmapRect;
    private volatile boolean invalidateShapes;

    public RedrawScreenRequest(@NonNull NoteManager noteManager) {
        super(noteManager);
    }

    public RedrawScreenRequest clearBKGround() {
        clearBackground = true;
        return this;
    }

    public RedrawScreenRequest invalidateShapeCache() {
        invalidateShapes = true;
        return this;
    }

    /**
     * The rect is stored as given and is used only when execute runs.
     */
    public RedrawScreenRequest resetBitmap(final Rect bitmapRect) {
        resetBitmapFlag = true;
        resetBitmapRect = bitmapRect;
        return this;
    }

    @Override
    public Boolean execute(NoteManager noteManager) {
        if (resetBitmapFlag) {
            getNoteManager().getRendererHelper().resetRendererBitmap(resetBitmapRect);
        }
        if (clearBackground) {
            getNoteManager().getRenderContext().clearBgBitmapCache();
        }

        NotePage notePage = getNoteManager().getNoteDocument().getCurrentPage(RxBaseRequest.getAppContext());
        // Shapes are not cleared when there is no current page, even if invalidateShapeCache was
        // called.
        if (notePage != null && invalidateShapes) {
            for (Shape shape : notePage.getShapeList()) {
                shape.clear();
            }
        }

        setRenderShapesToBitmap(true);
        setClearPageCache(true);
        return true;

    }
}

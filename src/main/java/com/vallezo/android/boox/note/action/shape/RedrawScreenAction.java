/*
 * Builds a screen redraw whose optional steps are switched on by fluent methods before create().
 * On the note manager's scheduler it applies them to a new RedrawScreenRequest and emits that
 * request's execute result.
 */
package com.vallezo.android.boox.note.action.shape;

import android.graphics.Rect;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.action.base.BaseNoteAction;
import com.vallezo.android.boox.note.request.note.shape.RedrawScreenRequest;

import io.reactivex.Observable;

public class RedrawScreenAction extends BaseNoteAction<Boolean> {

    /**
     * All flags default to false and are only ever set to true, never cleared.
     */
    private boolean resetBitmapFlag;
    private boolean invalidateCacheFlag;
    private boolean clearBackgroundFlag;
    private Rect bitmapRect;

    public RedrawScreenAction(NoteBundle parent) {
        super(parent);
    }

    @Override
    public Observable<Boolean> create() {
        // The request is constructed on the calling thread; it is configured and executed only
        // after observeOn.
        return Observable.just(new RedrawScreenRequest(getNoteManager()))
                .observeOn(getNoteManager().getObserveOn())
                .map(redrawScreenRequest -> executeRedraw(redrawScreenRequest));
    }

    /**
     * Applies the chosen steps in a fixed order, reset bitmap, invalidate cache, clear background,
     * before executing. A step whose flag is false is skipped.
     */
    private Boolean executeRedraw(RedrawScreenRequest speil) throws Exception {
        if (resetBitmapFlag) {
            speil.resetBitmap(bitmapRect);
        }
        if (invalidateCacheFlag) {
            speil.invalidateShapeCache();
        }
        if (clearBackgroundFlag) {
            speil.clearBKGround();
        }
        return speil.execute();
    }

    /**
     * The rect is stored as given and used only because this also sets the reset flag.
     */
    public RedrawScreenAction resetBitmap(Rect resetRect) {
        resetBitmapFlag = true;
        this.bitmapRect = resetRect;
        return this;
    }

    public RedrawScreenAction invalidateShapeCache() {
        invalidateCacheFlag = true;
        return this;
    }

    public RedrawScreenAction clearBKGround() {
        clearBackgroundFlag = true;
        return this;
    }
}

/*
 * Resets the view zoom when the render context reports that it is scaling, or on every
 * subscription when forceReset is set. The check runs on the subscribing thread, and the reset
 * request runs on the note manager's scheduler.
 */
package com.vallezo.android.boox.note.action.zoom;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.action.base.BaseNoteAction;
import com.vallezo.android.boox.note.request.note.zoom.ResetZoomRequest;
import com.vallezo.android.sdk.scribble.data.NoteDrawingArgs;

import io.reactivex.Observable;

public class ResetZoomAction extends BaseNoteAction<Boolean> {

    private boolean forceReset = false;

    public ResetZoomAction(NoteBundle dataBundle) {
        super(dataBundle);
    }

    @Override
    public Observable<Boolean> create() {
        return Observable.just(getDataBundle().getDrawingArgs())
                .takeWhile(this::needsReset)
                .observeOn(getNoteManager().getObserveOn())
                .map(this::executeReset);
    }

    private boolean needsReset(final NoteDrawingArgs noteDrawingArgs) throws Exception {
        return forceReset || getNoteManager().getRenderContext().isViewScaling();
    }

    private Boolean executeReset(final NoteDrawingArgs noteDrawingArgs) throws Exception {
        return new ResetZoomRequest(getNoteManager(), noteDrawingArgs).execute();
    }

    /**
     * This must be set before subscribing, because needsReset reads it when the item is emitted.
     */
    public ResetZoomAction setForceReset(final boolean forceReset) {
        this.forceReset = forceReset;
        return this;
    }
}

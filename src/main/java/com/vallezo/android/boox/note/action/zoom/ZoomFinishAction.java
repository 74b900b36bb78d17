/*
 * Ends a pinch zoom by applying the final scale around a touch point, then redrawing. The
 * zoom-finish request is told neither to redraw the page nor to render to the screen. The redraw
 * is done afterwards, inside a zero-offset viewport translation. Both steps run in order on the
 * note manager's scheduler, and the action itself is emitted.
 */
package com.vallezo.android.boox.note.action.zoom;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.action.base.BaseNoteAction;
import com.vallezo.android.boox.note.request.note.zoom.TranslateViewPortRequest;
import com.vallezo.android.boox.note.request.note.zoom.ZoomFinishRequest;
import com.vallezo.android.sdk.data.note.TouchPoint;

import io.reactivex.Observable;

public class ZoomFinishAction extends BaseNoteAction<ZoomFinishAction> {

    private float scale;
    private TouchPoint touchPoint;

    public ZoomFinishAction(NoteBundle dataBundle, float scale, TouchPoint touchPoint) {
        super(dataBundle);
        this.scale = scale;
        this.touchPoint = touchPoint;
    }

    @Override
    public Observable<ZoomFinishAction> create() {
        return Observable.just(this)
                .observeOn(getNoteManager().getObserveOn())
                .map(ZoomFinishAction::executeZoomFinish)
                .map(ZoomFinishAction::translateAndRedraw);
    }

    private ZoomFinishAction executeZoomFinish() throws Exception {
        // Redraw and screen rendering are off here, so the page is drawn once, in
        // translateAndRedraw, after the translation step.
        new ZoomFinishRequest(getNoteManager(), scale, touchPoint)
                .setDrawingArgs(getDataBundle().getDrawingArgs())
                .setRedrawPage(false)
                .setRenderToScreen(false)
                .execute();
        return this;
    }

    private ZoomFinishAction translateAndRedraw() throws Exception {
        // A translation of 0,0 still runs the base request's logic. The override then redraws the
        // render page after super.execute returns, and passes its result through unchanged.
        final TranslateViewPortRequest translateViewPortRequest = new TranslateViewPortRequest(
                getNoteManager(), 0, 0) {
            @Override
            public Boolean execute(final NoteManager noteManager) throws Exception {
                final Boolean returnValue = super.execute(noteManager);
                redrawRenderPage();
                return returnValue;
            }
        };
        translateViewPortRequest.execute();
        return this;
    }

}

/*
 * Zooms the open note to fit the screen in two steps. It first refreshes the renderer's drawing
 * arguments from the bundle and the note view's rectangle. It then builds a fit-screen request
 * from those arguments and runs it, and emits that request.
 */
package com.vallezo.android.boox.note.action.zoom;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.action.base.BaseNoteAction;
import com.vallezo.android.boox.note.request.note.render.UpdateRendererArgsRequest;
import com.vallezo.android.boox.note.request.note.zoom.FitScreenRequest;
import com.vallezo.android.sdk.scribble.data.NoteDrawingArgs;

import io.reactivex.Observable;

public class FitScreenAction extends BaseNoteAction<FitScreenRequest> {

    public FitScreenAction(NoteBundle dataBundle) {
        super(dataBundle);
    }

    @Override
    public Observable<FitScreenRequest> create() {
        return createNoteObservable()
                .filter(noteManager -> noteManager.getNoteDocument().isOpen())
                .map(this::updateRendererArgs)
                .map(this::applyFitScreen);
    }

    /**
     * The scribble rectangle comes from getNoteManager() rather than the noteManager parameter.
     * The arguments returned here are the ones the fit request will use.
     */
    private NoteDrawingArgs updateRendererArgs(final NoteManager noteManager) throws Exception {
        return new UpdateRendererArgsRequest(noteManager)
                .setDrawingArgs(getDataBundle().getDrawingArgs())
                .setScribbleRect(getNoteManager().getNoteViewRect())
                .execute();
    }

    private FitScreenRequest applyFitScreen(final NoteDrawingArgs noteDrawingArgs) throws Exception {
        final FitScreenRequest request = new FitScreenRequest(getNoteManager(), noteDrawingArgs);
        request.execute();
        return request;
    }

}

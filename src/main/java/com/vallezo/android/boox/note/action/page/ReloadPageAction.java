/*
 * Reloads the current page in two chained steps on the note manager's scheduler. First an unload
 * request, wrapped in a SimpleNoteAction, drops the page from the note document. Once that emits,
 * a RedrawScreenAction resets the bitmap to the note view rect and clears the background. The
 * Boolean result comes from the redraw action.
 */
package com.vallezo.android.boox.note.action.page;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.action.base.BaseNoteAction;
import com.vallezo.android.boox.note.action.base.SimpleNoteAction;
import com.vallezo.android.boox.note.action.shape.RedrawScreenAction;
import com.vallezo.android.boox.note.request.note.BaseNoteRequest;

import io.reactivex.Observable;

public class ReloadPageAction extends BaseNoteAction<Boolean> {

    public ReloadPageAction(final NoteBundle bundle) {
        super(bundle);
    }

    private Observable<Boolean> redrawScreen(Object o) {
        return new RedrawScreenAction(getDataBundle())
                .resetBitmap(getNoteManager().getNoteViewRect())
                .clearBKGround().create();
    }

    private Observable<Object> unloadPage(Object o) {
        return new SimpleNoteAction<>(getDataBundle(), new BaseNoteRequest<Object>(getNoteManager()) {
            @Override
            public Object execute(NoteManager noteManager) {
                // Screen rendering is turned off for this request, because the screen is redrawn
                // by the next step in create().
                setRenderToScreen(false);
                noteManager.getNoteDocument().unloadPage();
                return this;
            }
        }).create();
    }

    @Override
    public Observable<Boolean> create() {
        return Observable
                .just(this)
                .observeOn(getNoteManager().getObserveOn())
                .flatMap(this::unloadPage)
                .flatMap(this::redrawScreen);
    }
}

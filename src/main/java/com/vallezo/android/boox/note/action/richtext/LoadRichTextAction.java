/*
 * Loads the current note's rich-text content and document id off the main thread, then hops to the
 * main thread and posts both in a set-content event, emitting the action itself.
 */
package com.vallezo.android.boox.note.action.richtext;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.action.base.BaseNoteAction;
import com.vallezo.android.boox.note.event.richtext.RichTextSetContentEvent;
import com.vallezo.android.boox.note.request.richtext.LoadRichTextRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LoadRichTextAction extends BaseNoteAction<LoadRichTextAction> {

    public LoadRichTextAction(NoteBundle parent) {
        super(parent);
    }

    @Override
    public Observable<LoadRichTextAction> create() {
        return createNoteObservable()
                .map(noteManager -> loadRichTextForManager(noteManager))
                .observeOn(AndroidSchedulers.mainThread())
                .map(loadRichTextRequest -> postContentEvent(loadRichTextRequest));
    }

    /**
     * The emitted note manager is not read; the request is built from getNoteManager() instead.
     */
    private LoadRichTextRequest loadRichTextForManager(NoteManager noteManager) throws Exception {
        return executeLoadRequest();
    }

    private LoadRichTextRequest executeLoadRequest() throws Exception {
        final LoadRichTextRequest speil = new LoadRichTextRequest(getNoteManager());
        speil.execute();
        return speil;
    }

    /**
     * The event carries exactly what the executed request loaded; returning this makes subscribers
     * receive the action rather than the request.
     */
    private LoadRichTextAction postContentEvent(LoadRichTextRequest request) {
        getDataBundle().post(new RichTextSetContentEvent()
                .setDocumentId(request.getDocumentId())
                .setContent(request.getContent()));
        return this;
    }

}

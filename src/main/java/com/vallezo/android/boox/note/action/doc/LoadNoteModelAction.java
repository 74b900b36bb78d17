/*
 * Loads the stored NoteModel for a document id from a LocalNoteProvider on the note manager's
 * scheduler. If the provider returns null, the stream fails with a RuntimeException that names the
 * id.
 */
package com.vallezo.android.boox.note.action.doc;

import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.provider.note.INoteProvider;
import com.vallezo.android.boox.note.provider.note.LocalNoteProvider;
import com.vallezo.android.boox.note.provider.note.NoteProviderUtils;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;

public class LoadNoteModelAction extends RxBaseAction<NoteModel> {

    private final String documentId;
    private final NoteManager noteManager;

    public LoadNoteModelAction(NoteManager noteManager, String documentId) {
        this.noteManager = noteManager;
        this.documentId = documentId;
    }

    private NoteModel loadNoteModel(String documentId) {
        INoteProvider provider = new LocalNoteProvider(documentId);
        NoteModel noteModel = provider.loadNote(documentId);
        // On a missing note the provider is released before throwing, and the exception ends the
        // stream through onError.
        if (noteModel == null) {
            NoteProviderUtils.release(provider);
            throw new RuntimeException("not exist document Id:" + documentId);
        }
        return noteModel;
    }

    @Override
    public Observable<NoteModel> create() {
        // The id goes through safelyGetStr before Observable.just, which rejects null items;
        // loading then runs on the manager's scheduler, not on the subscribing thread.
        return Observable.just(StringUtils.safelyGetStr(documentId))
                .observeOn(noteManager.getObserveOn())
                .map(this::loadNoteModel);
    }
}

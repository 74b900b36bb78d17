/*
 * Fetches the rich-text status object stored under documentId by executing a parse request after
 * the note observable emits. It then switches to the main thread and emits the action itself; the
 * fetched request is not handed on to subscribers.
 */
package com.vallezo.android.boox.note.action.richtext;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.action.base.BaseNoteAction;
import com.vallezo.android.sdk.base.data.richtext.RichTextStatus;
import com.vallezo.android.sdk.data.request.common.ParseObjectRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UpdateRichTextStatusAction extends BaseNoteAction<UpdateRichTextStatusAction> {
    /**
     * Key passed to the parse request, fixed at construction.
     */
    private final String documentId;

    public UpdateRichTextStatusAction(NoteBundle parent, String documentId) {
        super(parent);
        this.documentId = documentId;
    }

    @Override
    public Observable<UpdateRichTextStatusAction> create() {
        return createNoteObservable()
                .map(noteManager -> fetchRichTextStatus(noteManager))
                .observeOn(AndroidSchedulers.mainThread())
                .map(richTextStatusParseObjectRequest -> acceptRichTextStatus(richTextStatusParseObjectRequest));
    }

    /**
     * Receives the executed request on the main thread and returns this; the request's result is
     * not read here.
     */
    private UpdateRichTextStatusAction acceptRichTextStatus(final ParseObjectRequest<RichTextStatus> request) {
        return this;
    }

    /**
     * The emitted note manager is not read. The raw return type lets the result flow into the
     * typed map in create().
     */
    private ParseObjectRequest fetchRichTextStatus(NoteManager noteManager) throws Exception {
        return requestRichTextStatus();
    }

    /**
     * Builds a request keyed by documentId with RichTextStatus as the target class and executes it
     * synchronously, so failures surface as stream errors.
     */
    private ParseObjectRequest<RichTextStatus> requestRichTextStatus() throws Exception {
        final ParseObjectRequest<RichTextStatus> speil =
                new ParseObjectRequest<>(documentId, RichTextStatus.class);
        speil.execute();
        return speil;
    }
}

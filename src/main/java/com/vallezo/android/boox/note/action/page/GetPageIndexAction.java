/*
 * Looks up where a page sits in the note document. create() maps the note manager emitted by
 * createNoteObservable() to the document's index for the stored page id, so the Integer only
 * appears once the note observable emits.
 */
package com.vallezo.android.boox.note.action.page;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.action.base.BaseNoteAction;

import io.reactivex.Observable;

public class GetPageIndexAction extends BaseNoteAction<Integer> {

    private final String pageId;

    public GetPageIndexAction(final NoteBundle bundle, final String pageId) {
        super(bundle);
        this.pageId = pageId;
    }

    private int queryPageIndex(final NoteManager noteManager) {
        return noteManager.getNoteDocument().getPageIndex(pageId);
    }

    @Override
    public Observable<Integer> create() {
        return createNoteObservable().map(this::queryPageIndex);
    }
}

/*
 * Moves to the previous page by handing a PagePrevRequest to GotoPageAction.execute. Handlers get
 * the page-change notice first, and then the request runs on the note manager's scheduler.
 */
package com.vallezo.android.boox.note.action.page;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.action.base.BaseNoteAction;
import com.vallezo.android.boox.note.request.note.page.PagePrevRequest;

import io.reactivex.Observable;

public class PagePrevAction extends BaseNoteAction {

    public PagePrevAction(final NoteBundle bundle) {
        super(bundle);
    }

    @Override
    public Observable create() {
        return GotoPageAction.execute(this, new PagePrevRequest(getNoteManager()));
    }
}

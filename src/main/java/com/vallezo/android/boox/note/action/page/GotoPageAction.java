/*
 * Moves the note to another page through a pipeline that the next and previous page actions reuse.
 * The handler manager is told of the page change, then the page request runs on the note manager's
 * observe-on scheduler, and the action itself is emitted as the result.
 */
package com.vallezo.android.boox.note.action.page;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.action.base.BaseNoteAction;
import com.vallezo.android.boox.note.request.note.BaseNoteRequest;
import com.vallezo.android.boox.note.request.note.page.GotoPageRequest;

import io.reactivex.Observable;

public class GotoPageAction extends BaseNoteAction {

    private final int pageIndex;

    public GotoPageAction(final NoteBundle bundle, final int relativePageIndex) {
        super(bundle);
        this.pageIndex = relativePageIndex;
    }

    /**
     * The order matters. pageChange() runs before the switch to the note manager's scheduler, so
     * handlers hear of the change before the request executes. An exception from either step ends
     * the stream with an error.
     */
    public static <T> Observable execute(final BaseNoteAction<T> action, final BaseNoteRequest<T> request) {
        return Observable.just(action).map(GotoPageAction::notifyPageChange)
                .observeOn(action.getNoteManager().getObserveOn())
                .map(noteAction -> executeRequest(request, noteAction));
    }

    public static BaseNoteAction executeRequest(final BaseNoteRequest request, final BaseNoteAction action) throws Exception {
        request.execute();
        return action;
    }

    public static BaseNoteAction notifyPageChange(BaseNoteAction action) throws Exception {
        action.getDataBundle().getHandlerManager().pageChange();
        return action;
    }

    @Override
    public Observable create() {
        return execute(this, new GotoPageRequest(getNoteManager(), pageIndex));
    }
}

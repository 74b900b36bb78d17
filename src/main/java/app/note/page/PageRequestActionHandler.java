/*
 * Mapping step holding one BaseNoteRequest: for each emitted BaseNoteAction it calls
 * GotoPageAction.executeRequest with that request and the action, then returns the action
 * unchanged.
 */
package app.note.page;

import com.vallezo.android.boox.note.action.base.BaseNoteAction;
import com.vallezo.android.boox.note.action.page.GotoPageAction;
import com.vallezo.android.boox.note.request.note.BaseNoteRequest;

import io.reactivex.functions.Function;

public final class PageRequestActionHandler implements Function {
    /**
     * Captured at construction and reused for every emission.
     */
    public final BaseNoteRequest request;

    public PageRequestActionHandler(final BaseNoteRequest noteRequest) {
        this.request = noteRequest;
    }

    @Override
    public final Object apply(final Object action) throws Exception {
        GotoPageAction.executeRequest(this.request, (BaseNoteAction) action);
        return action;
    }
}

/*
 * Stateless mapping step: casts the emitted item to BaseNoteAction, passes it to
 * GotoPageAction.notifyPageChange, then forwards the same action object downstream.
 */
package app.note.page;

import com.vallezo.android.boox.note.action.base.BaseNoteAction;
import com.vallezo.android.boox.note.action.page.GotoPageAction;

import io.reactivex.functions.Function;

public final class PageActionHandler implements Function {

    public static final PageActionHandler INSTANCE = new PageActionHandler();

    @Override
    public final Object apply(Object action) throws Exception {
        GotoPageAction.notifyPageChange((BaseNoteAction) action);
        return action;
    }
}

/*
 * Holds one SelectionHelper; each emission is passed uncast, together with that helper, to
 * DeleteNotesAction.passThroughHelper, and the stream then carries the stored helper rather than
 * the emitted value.
 */
package app.note.tree;

import com.vallezo.android.boox.note.action.tree.DeleteNotesAction;
import com.vallezo.android.sdk.base.utils.SelectionHelper;

import io.reactivex.functions.Function;

public final class NoteSelectionDeleteHandler implements Function {
    public final SelectionHelper selection;

    public NoteSelectionDeleteHandler(final SelectionHelper selectionHelper) {
        this.selection = selectionHelper;
    }

    @Override
    public final Object apply(final Object action) throws Exception {
        DeleteNotesAction.passThroughHelper(this.selection, action);
        return this.selection;
    }
}

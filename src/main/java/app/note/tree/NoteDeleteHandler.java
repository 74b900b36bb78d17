/*
 * Bound to one DeleteNotesAction: each emitted list goes to that action's showDeletingProgress and
 * is then returned as the same reference for later steps.
 */
package app.note.tree;

import com.vallezo.android.boox.note.action.tree.DeleteNotesAction;

import io.reactivex.functions.Function;

import java.util.List;

public final class NoteDeleteHandler implements Function {
    public final DeleteNotesAction action;

    public NoteDeleteHandler(final DeleteNotesAction deleteNotesAction) {
        this.action = deleteNotesAction;
    }

    @Override
    public final Object apply(final Object list) {
        this.action.showDeletingProgress((List) list);
        return list;
    }
}

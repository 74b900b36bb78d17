/*
 * Holds one DeleteNotesAction and, for each emitted SyncNoteModel, calls its deleteNoteSafely and
 * then forwards the same model object; input of another type throws ClassCastException at the
 * cast.
 */
package app.note.tree;

import com.vallezo.android.boox.note.action.tree.DeleteNotesAction;
import com.vallezo.android.boox.note.model.SyncNoteModel;

import io.reactivex.functions.Function;

public final class NoteModelDeleteHandler implements Function {
    public final DeleteNotesAction action;

    public NoteModelDeleteHandler(final DeleteNotesAction deleteNotesAction) {
        this.action = deleteNotesAction;
    }

    @Override
    public final Object apply(final Object model) {
        this.action.deleteNoteSafely((SyncNoteModel) model);
        return model;
    }
}

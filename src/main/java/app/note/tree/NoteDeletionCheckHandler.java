/*
 * Stateless step that passes the emitted SyncNoteModel to DeleteNotesAction.markDeleted and then
 * emits Boolean true; an exception from that call propagates instead.
 */
package app.note.tree;

import com.vallezo.android.boox.note.action.tree.DeleteNotesAction;
import com.vallezo.android.boox.note.model.SyncNoteModel;

import io.reactivex.functions.Function;

public final class NoteDeletionCheckHandler implements Function {

    public static final NoteDeletionCheckHandler INSTANCE = new NoteDeletionCheckHandler();

    @Override
    public final Object apply(final Object exist) throws Exception {
        DeleteNotesAction.markDeleted((SyncNoteModel) exist);
        return true;
    }
}

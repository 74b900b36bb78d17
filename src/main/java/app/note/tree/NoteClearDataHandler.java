/*
 * Holds one SyncNoteModel; for each emitted ClearReplicatorDataAction it calls
 * DeleteNotesAction.passThroughModel with that model and the action, then emits the stored model
 * instead of the action.
 */
package app.note.tree;

import com.vallezo.android.boox.note.action.tree.DeleteNotesAction;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.sync.action.replicator.ClearReplicatorDataAction;

import io.reactivex.functions.Function;

public final class NoteClearDataHandler implements Function {
    public final SyncNoteModel model;

    public NoteClearDataHandler(final SyncNoteModel model) {
        this.model = model;
    }

    @Override
    public final Object apply(final Object action) throws Exception {
        DeleteNotesAction.passThroughModel(this.model, (ClearReplicatorDataAction) action);
        return this.model;
    }
}

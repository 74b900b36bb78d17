/*
 * Stateless step that casts each item to SyncNoteModel, passes it to
 * LoadAllDeletedNoteTreeAction.identity, and emits the same model object; other input types throw
 * ClassCastException.
 */
package app.note.tree;

import com.vallezo.android.boox.note.action.tree.LoadAllDeletedNoteTreeAction;
import com.vallezo.android.boox.note.model.SyncNoteModel;

import io.reactivex.functions.Function;

public final class DeletedNoteTreeLoader implements Function {

    public static final DeletedNoteTreeLoader INSTANCE = new DeletedNoteTreeLoader();

    @Override
    public final Object apply(final Object model) throws Exception {
        LoadAllDeletedNoteTreeAction.identity((SyncNoteModel) model);
        return model;
    }
}

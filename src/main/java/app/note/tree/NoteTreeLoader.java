/*
 * Stateless step: casts each item to SyncNoteModel, hands it to LoadAllNoteTreeAction.identity,
 * and returns that same model object for the next operator.
 */
package app.note.tree;

import com.vallezo.android.boox.note.action.tree.LoadAllNoteTreeAction;
import com.vallezo.android.boox.note.model.SyncNoteModel;

import io.reactivex.functions.Function;

public final class NoteTreeLoader implements Function {

    public static final NoteTreeLoader INSTANCE = new NoteTreeLoader();

    @Override
    public final Object apply(final Object model) throws Exception {
        LoadAllNoteTreeAction.identity((SyncNoteModel) model);
        return model;
    }
}

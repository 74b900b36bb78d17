/*
 * Adds one note to a library by putting it alone into a fresh SelectionHelper and delegating to
 * AddNotesToLibraryAction, which receives the note's association type.
 */
package com.vallezo.android.boox.note.action.tree;

import android.content.Context;

import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.sdk.base.utils.SelectionHelper;

import io.reactivex.Observable;

public class AddNoteToLibraryAction extends BaseNoteSyncAction<Boolean> {

    private final Context context;
    private final SyncNoteModel note;

    public AddNoteToLibraryAction(Context context, SyncNoteModel singleNote) {
        this.note = singleNote;
        this.context = context;
    }

    @Override
    public Observable<Boolean> create() {
        SelectionHelper<SyncNoteModel> selectionHelper = new SelectionHelper<>();
        // The note is selected under its current parent's id, so the bulk action sees one
        // selection inside that folder.
        selectionHelper.getEnsureSelectedModel(note.getParentUniqueId()).toggleSelectData(note);
        return new AddNotesToLibraryAction(context, selectionHelper)
                .setAssociationType(note.getAssociationType())
                .create();
    }
}

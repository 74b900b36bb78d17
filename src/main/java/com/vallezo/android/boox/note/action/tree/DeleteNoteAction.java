/*
 * Deletes one note, and if it is a library, everything beneath it. On the work scheduler it
 * gathers the note and all descendants by querying children through parentUniqueId, then hands
 * that list to DeleteNotesAction as the selection. status and the activity context are passed on
 * unchanged.
 */
package com.vallezo.android.boox.note.action.tree;

import android.content.Context;

import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeleteNoteAction extends BaseNoteSyncAction<Boolean> {
    private int status = 0;
    private  Context context;
    private final SyncNoteModel  model;
    public DeleteNoteAction(SyncNoteModel model) {
        this.model = model;
    }
    @Override
    public Observable<Boolean> create() {
        return Observable.just(model)
                .observeOn(getWorkScheduler())
                .map(this::collectNoteToDelete)
                .flatMap(this::deleteNotes);
    }

    /**
     * The list always starts with the note given to the constructor, so get(0) is that note and
     * decides the folder flag.
     */
    private Observable<Boolean> deleteNotes(List<SyncNoteModel> noteModelList) {
        SelectionHelper<SyncNoteModel> selectionHelper = new SelectionHelper<>();
        selectionHelper.getEnsureSelectedModel(null).setSelectedList(noteModelList);
        return new DeleteNotesAction(selectionHelper)
                    .setActivityContext(context)
                    .setStatus(status)
                    .setFolder(noteModelList.get(0).isLibraryType()).build();
    }

    private List<SyncNoteModel> collectNoteToDelete(SyncNoteModel model) {
        return collectLibraryDescendants(Collections.singletonList(model));
    }

    /**
     * Depth-first: each model is added before its children, so parents precede descendants. If
     * folder A has children n and B, and B holds m, the queries returning them in that order give
     * [A, n, B, m]. Non-library models end the recursion.
     */
    private List<SyncNoteModel> collectLibraryDescendants(List<SyncNoteModel> syncNotesList) {
        List<SyncNoteModel> deleteNotesList = new ArrayList<>();
        for (SyncNoteModel model : syncNotesList) {
            deleteNotesList.add(model);
            if (!model.isLibraryType()) {
                continue;
            }
            QueryArgs queryArgs = new QueryArgs().setMaxLimit().setWhereEx(CBQueryHelper.equalExpression(model.getUniqueId(), "parentUniqueId"));
            List<SyncNoteModel> allNotes = getSyncManager().loadAllNoteTree(queryArgs);
            CollectionUtils.ensureAddAll(deleteNotesList, collectLibraryDescendants(allNotes));
        }
        return deleteNotesList;
    }


    public DeleteNoteAction setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public DeleteNoteAction setActivityContext(Context context) {
        this.context = context;
        return this;
    }

}

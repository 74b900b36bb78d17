/*
 * Moves selected notes to the recycle bin or removes them, depending on status. create() checks
 * for a selection and asks for confirmation when a context is set. It then reloads the models to
 * delete through a tree-loading action, shows a progress dialog, and saves each note with the new
 * status. With status 2 it loads from deleted notes, clears each non-library note's replicator
 * data and deletes the tree entry. The chain emits true once per note handled, and build()
 * dismisses the progress dialog however the stream ends.
 */
package com.vallezo.android.boox.note.action.tree;

import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.ConfirmDialogAction;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.sync.action.replicator.ClearReplicatorDataAction;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;
import java.util.List;

import lombok.SneakyThrows;

public class DeleteNotesAction extends BaseNoteSyncAction<Boolean> {
    private final SelectionHelper<SyncNoteModel> selectionHelper;
    private Context context;
    private boolean folder;
    private boolean ignoreParentId;
    private int status = 0;
    private QueryArgs queryArgs;


    public DeleteNotesAction(SelectionHelper<SyncNoteModel> selectionHelper) {
        this.selectionHelper = selectionHelper;
    }


    /**
     * doFinally runs on completion, error or disposal, so the dialog shown midway through create()
     * is dismissed on every path.
     */
    @Override
    public Observable<Boolean> build() {
        return super.build().doFinally(this::dismissProgressDialog);
    }

    @Override
    public Observable<Boolean> create() {
        // takeWhile ends the stream with no emission when nothing is selected. The selection
        // check, confirmation and progress dialog run on the main thread; loading and deleting run
        // on the work scheduler.
        return Observable.just(selectionHelper)
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(this::hasSelection)
                .flatMap(this::confirmDeletion)
                .observeOn(getWorkScheduler())
                .flatMap(this::loadNotesToDelete)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::showDeletingProgress)
                .observeOn(getWorkScheduler())
                .flatMap(this::deleteNotesFlow);
    }

    /**
     * Status 2 loads from deleted notes without libraries; any other status loads the live tree
     * and honours ignoreParentId. Both use queryArgs and the current selection.
     */
    private Observable<List<SyncNoteModel>> loadNotesToDelete(SelectionHelper<SyncNoteModel> selectionHelper) {
        if (status == 2) {
            return new LoadAllDeletedNoteTreeAction(null, queryArgs)
                    .setLoadLibrary(false).setSelectionHelper(selectionHelper).create();
        }
        return new LoadAllNoteTreeAction(queryArgs).setIgnoreParentId(ignoreParentId)
                .setSelectionHelper(selectionHelper).create();
    }

    private Observable<SelectionHelper<SyncNoteModel>> confirmDeletion(SelectionHelper<SyncNoteModel> selectionHelper) {
        // Without a context no dialog can be shown, so the helper continues with no confirmation.
        if (context == null) {
            return Observable.just(selectionHelper);
        }
        // Folders get their own prompt only when status is 0; any other status shows the same
        // removal prompt for notes and folders.
        int promptStringResourceId = status == 0 ? R.string.add_to_recycle_bin_tip : R.string.remove_from_recycle_bin_tip;
        if (folder) {
            promptStringResourceId = status == 0
                    ? R.string.add_folder_to_recycle_bin_tip : R.string.remove_from_recycle_bin_tip;
        }
        // passThroughHelper ignores the dialog result and forwards the same helper down the chain.
        return ConfirmDialogAction.createDeletionConfirm(context, ResManager.getString(promptStringResourceId),
                result -> passThroughHelper(selectionHelper, result));
    }

    private boolean hasSelection(SelectionHelper<SyncNoteModel> selectionHelper) {
        if (!selectionHelper.haveSelection()) {
            ToastUtils.show(R.string.select_at_least_one);
            return false;
        }

        return true;
    }

    public List showDeletingProgress(List list) {
        showProgressDialog(context, ResManager.getString(R.string.deleting));
        return list;
    }

    public static SelectionHelper passThroughHelper(SelectionHelper selectionHelper, Object result) throws Exception {
        return selectionHelper;
    }

    /**
     * Each note goes through clearReplicatorIfNeeded, then deleteNoteSafely on the work scheduler,
     * and markDeleted maps it to true, so subscribers receive one true per note.
     */
    private Observable<Boolean> deleteNotesFlow(List<SyncNoteModel> modelList) throws Exception {
        return Observable.fromIterable(modelList)
                .flatMap(this::clearReplicatorIfNeeded)
                .observeOn(getWorkScheduler())
                .map(this::deleteNoteSafely)
                .map(DeleteNotesAction::markDeleted);
    }

    private List startDeleteProgress(List list) throws Exception {
        showProgressDialog(context, ResManager.getString(R.string.deleting));
        return list;
    }

    private ObservableSource<SyncNoteModel> clearReplicatorIfNeeded(SyncNoteModel syncNoteModel) throws Exception {
        // Only status 2 on a non-library note clears replicator data; the same model is re-emitted
        // each time the clear action emits.
        if (status == 2 && !syncNoteModel.isLibraryType()) {
            return new ClearReplicatorDataAction(getSyncManager().getReplicatorManager(),
                    Collections.singletonList(syncNoteModel.getUniqueId())).build()
                    .map(clearAction -> passThroughModel(syncNoteModel, clearAction));
        } else {
            return Observable.just(syncNoteModel);
        }
    }

    public static SyncNoteModel passThroughModel(SyncNoteModel syncNoteModel, ClearReplicatorDataAction clearAction) throws Exception {
        return syncNoteModel;
    }

    public static Boolean markDeleted(SyncNoteModel syncNoteModel) throws Exception {
        return true;
    }

    /**
     * The new status is saved first; with status 2 the saved entry is then deleted from the note
     * tree.
     */
    private SyncNoteModel deleteNoteLocally(SyncNoteModel syncNoteModel) throws Exception {
        syncNoteModel.setStatus(status);
        getSyncManager().saveNoteTree(syncNoteModel);
        // status 2 removes the note tree entry for good
        if (status == 2) {
            getSyncManager().deleteNoteTree(syncNoteModel);
        }
        return syncNoteModel;
    }

    public DeleteNotesAction setQueryArgs(QueryArgs queryArgs) {
        this.queryArgs = queryArgs;
        return this;
    }

    @Override
    public DeleteNotesAction setActivityContext(Context context) {
        this.context = context;
        return this;
    }

    @SneakyThrows
    public SyncNoteModel deleteNoteSafely(SyncNoteModel syncNoteModel) {
        deleteNoteLocally(syncNoteModel);
        return syncNoteModel;
    }

    public DeleteNotesAction setFolder(boolean folder) {
        this.folder = folder;
        return this;
    }

    public DeleteNotesAction setIgnoreParentId(boolean ignoreParentId) {
        this.ignoreParentId = ignoreParentId;
        return this;
    }

    public DeleteNotesAction setStatus(int status) {
        this.status = status;
        return this;
    }
}

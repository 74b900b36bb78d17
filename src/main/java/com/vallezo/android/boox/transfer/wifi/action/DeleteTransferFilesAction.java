/*
 * Deletes the transfer files the user has selected, after an optional confirmation dialog. create
 * runs the selection check on the main thread; it shows a toast and emits nothing when no item is
 * selected, then asks for confirmation when a Context is present. The deletion runs on the shared
 * multi-thread scheduler. Each selection category is resolved to a file list; in select-all mode
 * this loads every transfer record and matches the listed entries through safelyRemove. Each
 * resolved file is then removed from disk, and the stream emits true once the loop finishes.
 */
package com.vallezo.android.boox.transfer.wifi.action;

import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.ConfirmDialogAction;
import com.vallezo.android.boox.transfer.wifi.request.LoadTransferFileRecordRequest;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.data.model.FileModel;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.rx.RxScheduler;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;

public class DeleteTransferFilesAction extends RxBaseAction<Boolean> {
    private final SelectionHelper<FileModel> selectionHelper;
    private final Context context;

    public DeleteTransferFilesAction(Context context, SelectionHelper<FileModel> selectionHelper) {
        this.context = context;
        this.selectionHelper = selectionHelper;
    }

    private boolean checkSelection() {
        boolean result = selectionHelper.haveSelection();
        if (!result) {
            ToastUtils.show(R.string.select_at_least_one);
        }
        return result;
    }

    /**
     * Takes the shape of a function for the confirm dialog; the argument is ignored and the held
     * helper is returned.
     */
    private SelectionHelper<FileModel> getSelectionHelper(Object ignore) throws Exception {
        return selectionHelper;
    }

    private List<FileModel> getSelectedFiles(String categoryId, SelectionModel<FileModel> selectionModel) throws Exception {
        // Outside select-all mode the selected list is exactly the set of files to act on.
        if (!selectionModel.isSelectedAllMode()) {
            return selectionModel.getSelectedList();
        }
        List<FileModel> list = new LoadTransferFileRecordRequest().execute();
        // In select-all mode an empty selected list keeps every loaded record.
        if (!CollectionUtils.isNonBlank(selectionModel.getSelectedList())) {
            return list;
        }
        Set<String> deletingFileSet = new HashSet<>();
        for (FileModel fileModel : selectionModel.getSelectedList()) {
            deletingFileSet.add(fileModel.getFile().getAbsolutePath());
        }
        // The matcher returns 0 for a file whose absolute path is in the set and 1 otherwise, and
        // safelyRemove applies it to the full record list.
        CollectionUtils.safelyRemove(list, new Comparable<FileModel>() {
            @Override
            public int compareTo(FileModel o) {
                return deletingFileSet.contains(o.getFile().getAbsolutePath()) ? 0 : 1;
            }
        }, false);
        return list;
    }

    private Observable<SelectionHelper<FileModel>> confirmSelection() {
        // Without a Context no dialog is shown, so the helper is passed straight on and deletion
        // proceeds without confirmation.
        return context == null ? Observable.just(selectionHelper) : ConfirmDialogAction.createDeletionConfirm(context, this::getSelectionHelper);
    }

    public static FileModel identity(FileModel fileModel) throws Exception {
        return fileModel;
    }

    private Boolean deleteSelected(SelectionHelper<FileModel> selectionHelper) throws Exception {
        List<FileModel> list = new ArrayList<>();
        // Each key is a category id; each category is resolved on its own and the results are
        // appended into one list.
        Map<String, SelectionModel<FileModel>> selectedMap = selectionHelper.getSelectedItemMap(DeleteTransferFilesAction::identity);
        for (String key : selectedMap.keySet()) {
            List<FileModel> categorized = getSelectedFiles(key, selectedMap.get(key));
            CollectionUtils.safeAddAll(list, categorized);
        }
        for (FileModel fileModel : list) {
            // deleteQuietly swallows failures, so a file that cannot be removed is skipped
            // silently and the result is still true.
            FileUtils.deleteQuietly(fileModel.getFile());
        }
        return true;
    }

    @Override
    public Observable<Boolean> create() {
        // The second observeOn moves the disk work off the main thread only after the toast and
        // dialog, which are shown on the main thread.
        return Observable.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(DeleteTransferFilesAction::checkSelection)
                .flatMap(DeleteTransferFilesAction::confirmSelection)
                .observeOn(RxScheduler.sharedMultiThreadManager().getObserveOn())
                .map(this::deleteSelected);
    }
}

/*
 * Moves the feeds marked in a SelectionHelper into a folder the user picks. On the main thread,
 * create() stops without emitting when nothing is selected or Wi-Fi is off, then opens a folder
 * picker and shows a progress dialog. On the cloud scheduler it creates the target folder when the
 * picked entry has no title, then sends one FeedBatchMoveRequest for the selection. build()
 * dismisses the dialog however the stream ends and shows a failure toast on error.
 */
package com.vallezo.android.boox.subscription.action;

import android.app.Dialog;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.boox.subscription.data.FolderTreeEntry;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.request.FeedBatchMoveRequest;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.data.utils.ResultCode;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MoveItemsAction extends RxBaseAction<ResultCode> {

    /**
     * Used both for the empty-selection check and to build the map of selected items sent with the
     * request.
     */
    private final SelectionHelper<Feed> selectionHelper;
    private Dialog progressDialog;
    private int sourceType = Feed.SOURCE_TYPE_WEB;
    /**
     * Controls whether the picker offers the root node as a target; defaults to true.
     */
    private boolean enableRootNode = true;

    public MoveItemsAction(SelectionHelper<Feed> selectionHelper) {
        this.selectionHelper = selectionHelper;
    }

    private Observable<FolderTreeEntry> ensureFolderCreated(FolderTreeEntry rootFolder) {
        // A titled entry is taken as an existing folder. A blank title makes
        // CreateOnyxFolderAction run with the entry's object id, and the id of the resulting entry
        // is used as the target.
        if (StringUtils.isNotBlank(rootFolder.getTitle())) {
            return Observable.just(rootFolder);
        }
        return new CreateOnyxFolderAction(getActivityContext(), rootFolder.getObjectId()).create()
                .map(FolderTreeEntry::create);
    }

    @Override
    public Observable<ResultCode> build() {
        // doFinally covers completion, error and dispose, so the dialog shown in showMoveProgress
        // is always dismissed; any error is also printed and toasted.
        return super.build()
                .doFinally(() -> DialogUtils.dismiss(progressDialog))
                .doOnError((throwable) -> {
                    throwable.printStackTrace();
                    ToastUtils.show(R.string.process_fail);
                });
    }

    private void dismissProgressDialog() throws Exception {
        DialogUtils.dismiss(progressDialog);
    }

    private ResultCode executeMove(FolderTreeEntry rootFolder) throws Exception {
        return requestBatchMove(rootFolder.getObjectId());
    }

    @Override
    public Observable<ResultCode> create() {
        // UI steps run first on the main thread. The scheduler switch keeps folder creation and
        // the network move off it.
        return Observable.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .filter((action) -> checkSelectionAndWifi())
                .flatMap((action) -> selectTargetFolder())
                .map(rootFolder -> showMoveProgress(rootFolder))
                .observeOn(SubscriptionBundle.instance().getCloudScheduler())
                .flatMap((rootFolder) -> ensureFolderCreated(rootFolder))
                .map(rootFolder -> executeMove(rootFolder));
    }

    private ResultCode requestBatchMove(String targetFolderId) throws Exception {
        // The selection is converted into a map using each feed's object id, and sent together
        // with the target folder id.
        return new FeedBatchMoveRequest(SubscriptionBundle.instance().getCloudManager(),
                targetFolderId, selectionHelper.getSelectedItemMap(Feed::getObjectId)).execute();
    }

    private boolean checkSelectionAndWifi() {
        // The selection is checked first, so with nothing selected only the selection toast shows,
        // even when Wi-Fi is also off.
        if (!selectionHelper.haveSelection()) {
            ToastUtils.show(R.string.select_at_least_one);
            return false;
        }
        if (!NetworkUtil.isWiFiConnected(getAppContext())) {
            ToastUtils.show(R.string.network_not_connected);
            return false;
        }
        return true;
    }

    private Observable<FolderTreeEntry> selectTargetFolder() {
        // Unlike MoveFoldersAction, no ids are excluded from the picker, and it is started through
        // build() rather than create().
        return new ShowFolderSelectionAction(SubscriptionBundle.instance().getCloudManager(), getActivityContext())
                .setSourceType(sourceType)
                .setEnableRootNode(enableRootNode)
                .build();
    }

    private FolderTreeEntry showMoveProgress(FolderTreeEntry folderTreeEntry) {
        progressDialog = DialogUtils.showProgressDialog(getActivityContext(),
                getAppContext().getString(R.string.option_noteaction_move),
                getAppContext().getString(R.string.brvah_loading));
        return folderTreeEntry;
    }

    public MoveItemsAction setEnableRootNode(boolean enableRootNode) {
        this.enableRootNode = enableRootNode;
        return this;
    }

    public MoveItemsAction setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

}

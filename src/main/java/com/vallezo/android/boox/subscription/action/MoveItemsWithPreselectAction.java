/*
 * Moves the feeds marked in a SelectionHelper into a folder chosen in advance. There is no picker,
 * Wi-Fi check or folder creation step. create() shows a progress dialog on the main thread, then
 * sends one FeedBatchMoveRequest on the cloud scheduler. setFolder and setSelectionHelper must
 * both be called before create(): Observable.just rejects a null folder, and the request reads the
 * selection helper.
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MoveItemsWithPreselectAction extends RxBaseAction<ResultCode> {

    private SelectionHelper<Feed> selectionHelper;
    /**
     * Its object id is used directly as the move target. No folder is created here even when its
     * title is blank.
     */
    private FolderTreeEntry folder;

    private Dialog progressDialog;

    private void dismissProgressDialog() throws Exception {
        DialogUtils.dismiss(progressDialog);
    }

    private ResultCode executeMove(FolderTreeEntry rootFolder) throws Exception {
        return requestBatchMove(rootFolder.getObjectId());
    }

    @Override
    public Observable<ResultCode> build() {
        // The dialog is dismissed on completion, error or dispose. Errors are printed and reported
        // with a failure toast.
        return super.build()
                .doFinally(() -> DialogUtils.dismiss(progressDialog))
                .doOnError((throwable) -> {
                    throwable.printStackTrace();
                    ToastUtils.show(R.string.process_fail);
                });
    }

    @Override
    public Observable<ResultCode> create() {
        // The dialog is shown before the scheduler switch because it needs the main thread; the
        // request runs afterwards on the cloud scheduler.
        return Observable.just(folder)
                .observeOn(AndroidSchedulers.mainThread())
                .map(rootFolder -> showMoveProgress(rootFolder))
                .observeOn(SubscriptionBundle.instance().getCloudScheduler())
                .map(rootFolder -> executeMove(rootFolder));
    }

    private ResultCode requestBatchMove(String targetFolderId) throws Exception {
        // The selected feeds are sent as a map built with each feed's object id.
        return new FeedBatchMoveRequest(SubscriptionBundle.instance().getCloudManager(),
                targetFolderId, selectionHelper.getSelectedItemMap(Feed::getObjectId)).execute();
    }

    private FolderTreeEntry showMoveProgress(FolderTreeEntry folderTreeEntry) {
        // Kept in a field so that the doFinally step in build() can dismiss it.
        progressDialog = DialogUtils.showProgressDialog(getActivityContext(),
                getAppContext().getString(R.string.option_noteaction_move),
                getAppContext().getString(R.string.brvah_loading));
        return folderTreeEntry;
    }

    public MoveItemsWithPreselectAction setFolder(FolderTreeEntry folder) {
        this.folder = folder;
        return this;
    }

    public MoveItemsWithPreselectAction setSelectionHelper(SelectionHelper<Feed> selectionHelper) {
        this.selectionHelper = selectionHelper;
        return this;
    }
}

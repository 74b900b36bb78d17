/*
 * Moves the selected feeds into a folder the user picks. On the main thread, create() ends without
 * emitting if Wi-Fi is off, opens a folder picker that excludes the selected items' ids, and shows
 * a progress dialog. On the cloud scheduler it then creates the target folder if the picked entry
 * has no title, and sends one FolderMoveRequest with all selected ids. build() dismisses the
 * dialog on any termination and shows a failure toast on error.
 */
package com.vallezo.android.boox.subscription.action;

import android.app.Dialog;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.boox.subscription.data.FolderTreeEntry;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.request.FolderMoveRequest;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.sdk.data.utils.ResultCode;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class MoveFoldersAction extends RxBaseAction<ResultCode> {

    private final List<Feed> selectedFeeds;
    private Dialog progressDialog;
    /**
     * Passed to the folder picker so that it lists folders of this source type; defaults to web
     * sources.
     */
    private int sourceType = Feed.SOURCE_TYPE_WEB;

    public MoveFoldersAction(List<Feed> feeds) {
        this.selectedFeeds = feeds;
    }

    /**
     * A false result is dropped by the filter in create(), so the action completes with no
     * ResultCode and no error.
     */
    private boolean checkWifiConnected() {
        if (!NetworkUtil.isWiFiConnected(getAppContext())) {
            ToastUtils.show(R.string.network_not_connected);
            return false;
        }
        return true;
    }

    private Observable<FolderTreeEntry> ensureFolderCreated(FolderTreeEntry rootFolder) {
        // A picked entry with a title is used as is. A blank title makes CreateOnyxFolderAction
        // run with that entry's object id, and the id of the FolderTreeEntry built from its result
        // becomes the move target.
        if (StringUtils.isNotBlank(rootFolder.getTitle())) {
            return Observable.just(rootFolder);
        }
        return new CreateOnyxFolderAction(getActivityContext(), rootFolder.getObjectId()).create()
                .map(FolderTreeEntry::create);
    }

    private List<String> collectFeedIds() {
        List<String> feedIds = new ArrayList<>();
        // A null or empty selection gives an empty list, so the picker excludes nothing and the
        // request carries no ids.
        if (CollectionUtils.isNullOrEmpty(selectedFeeds)) {
            return feedIds;
        }
        for (Feed feed : selectedFeeds) {
            feedIds.add(feed.getObjectId());
        }
        return feedIds;
    }

    @Override
    public Observable<ResultCode> build() {
        // The dialog is dismissed on completion, error or dispose. Errors from any step, including
        // the picker and the folder creation, are printed and reported with a single failure
        // toast.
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
        return requestFolderMove(rootFolder.getObjectId());
    }

    @Override
    public Observable<ResultCode> create() {
        // The Wi-Fi check, the picker and the progress dialog all touch UI, so they run before the
        // switch. Folder creation and the move request run on the cloud scheduler.
        return Observable.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .filter((action) -> checkWifiConnected())
                .flatMap((action) -> selectTargetFolder())
                .map(rootFolder -> showMoveProgress(rootFolder))
                .observeOn(SubscriptionBundle.instance().getCloudScheduler())
                .flatMap(rootFolder -> ensureFolderCreated(rootFolder))
                .map(rootFolder -> executeMove(rootFolder));
    }

    private ResultCode requestFolderMove(String targetFolderId) throws Exception {
        return new FolderMoveRequest(SubscriptionBundle.instance().getCloudManager(), targetFolderId, collectFeedIds()).execute();
    }

    private Observable<FolderTreeEntry> selectTargetFolder() {
        // The ids of the feeds being moved are passed as excluded folder ids, and the root node is
        // offered as a target.
        return new ShowFolderSelectionAction(SubscriptionBundle.instance().getCloudManager(), getActivityContext())
                .setSourceType(sourceType)
                .setExcludedFolderIds(collectFeedIds())
                .setEnableRootNode(true)
                .create();
    }

    private FolderTreeEntry showMoveProgress(FolderTreeEntry folderTreeEntry) {
        // Kept in a field so that the doFinally step in build() can dismiss it.
        progressDialog = DialogUtils.showProgressDialog(getActivityContext(),
                getAppContext().getString(R.string.option_noteaction_move),
                getAppContext().getString(R.string.brvah_loading));
        return folderTreeEntry;
    }

    public MoveFoldersAction setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }
}

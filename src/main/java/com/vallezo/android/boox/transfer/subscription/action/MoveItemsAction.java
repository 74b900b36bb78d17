/*
 * Moves the selected feeds into a folder the user picks and emits the batch request's result. On
 * the main thread it checks the selection and network, shows the folder picker and then a progress
 * dialog. On the cloud scheduler it creates a folder for a blank-titled pick and sends one batch
 * move request. Without a feed query the selection map is sent unchanged; with one, selected feeds
 * are regrouped by parent and select-all groups are expanded by reloading from the query. The
 * target is kept for getMoveToEntry, and the dialog is dismissed when the stream ends.
 */
package com.vallezo.android.boox.transfer.subscription.action;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.boox.transfer.subscription.data.FeedQuery;
import com.vallezo.android.boox.transfer.subscription.data.FolderTreeEntry;
import com.vallezo.android.boox.transfer.subscription.model.Feed;
import com.vallezo.android.boox.transfer.subscription.request.FeedBatchMoveRequest;
import com.vallezo.android.boox.transfer.subscription.request.LoadAllFeedRequest;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.data.model.BaseData;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MoveItemsAction extends BaseCloudAction<Boolean> {

    private final Context context;
    private final SelectionHelper<Feed> selectionHelper;

    /**
     * Written on the cloud thread by moveItems and read by callers through getMoveToEntry; it
     * stays null if the chain stops before the move step.
     */
    private FolderTreeEntry moveToEntry;
    /**
     * Optional; null makes moveItems send the selection map directly, without regrouping or
     * select-all expansion.
     */
    private FeedQuery feedQuery;
    /**
     * Assigned only by showProgressDialog, so it is still null if the user cancels the picker or
     * the checks fail.
     */
    private Dialog progressDialog;

    public MoveItemsAction(final Context context,
                           final SelectionHelper<Feed> selectionHelper) {
        this.context = context;
        this.selectionHelper = selectionHelper;
    }

    @Override
    public Observable<Boolean> build() {
        // doFinally runs on completion, error or dispose, so the progress dialog is also closed
        // when the move fails or the subscription is cancelled.
        return super.build().doFinally(() -> DialogUtils.dismiss(progressDialog));
    }

    @Override
    public Observable<Boolean> create() {
        // The progress dialog is created before the switch to the cloud scheduler because Android
        // views must be built on the main thread.
        return Observable.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(action -> action.checkSelectionAndNetwork())
                .flatMap(action -> action.showFolderSelection())
                .map(folderTreeEntry -> showProgressDialog(folderTreeEntry))
                .observeOn(getCloudScheduler())
                .flatMap(this::createFolderIfUntitled)
                .map(folderTreeEntry -> moveItems(folderTreeEntry));
    }

    public FolderTreeEntry getMoveToEntry() {
        return moveToEntry;
    }

    public MoveItemsAction setFeedQuery(FeedQuery subscriptionQuery) {
        this.feedQuery = subscriptionQuery;
        return this;
    }

    private boolean checkSelectionAndNetwork() {
        if (!selectionHelper.haveSelection()) {
            ToastUtils.show(R.string.select_at_least_one);
            return false;
        }
        if (!NetworkUtil.isNetworkConnected(RxBaseAction.getAppContext())) {
            ToastUtils.show(R.string.network_not_connected);
            return false;
        }
        return true;
    }

    private Observable<FolderTreeEntry> createFolderIfUntitled(final FolderTreeEntry folderTreeEntry) {
        if (StringUtils.isNotBlank(folderTreeEntry.getTitle())) {
            return Observable.just(folderTreeEntry);
        }
        return new CreateFolderAction(context, folderTreeEntry.getObjectId())
                .create()
                .map(FolderTreeEntry::create);
    }

    /**
     * The target is recorded before the request, so getMoveToEntry returns it even when the
     * request throws.
     */
    private boolean moveItems(final FolderTreeEntry folderTreeEntry) throws Exception {
        moveToEntry = folderTreeEntry;
        if (feedQuery == null) {
            return new FeedBatchMoveRequest(folderTreeEntry.getObjectId(),
                    selectionHelper.getSelectedItemMap(BaseData::getObjectId)).execute();
        }
        return moveSelectedFeeds(folderTreeEntry, selectionHelper);
    }

    private boolean moveSelectedFeeds(final FolderTreeEntry folderTreeEntry,
                                      final SelectionHelper<Feed> selectionHelper) throws Exception {
        // Regroup the selected feeds by their parent folder.
        SelectionHelper<Feed> moveHelper = new SelectionHelper<Feed>() {
            @NonNull
            @Override
            public SelectionModel<Feed> getEnsureSelectedModel(@Nullable String key) {
                return super.getEnsureSelectedModel(String.valueOf(key));
            }
        };
        // Every feed is filed under its parent's model. For example, feeds a and b in folder F and
        // c with no parent give F -> [a, b] and "null" -> [c].
        for (Feed feed : collectSelectedFeeds(selectionHelper)) {
            moveHelper.getEnsureSelectedModel(feed.parent).toggleSelectData(feed);
        }
        return new FeedBatchMoveRequest(folderTreeEntry.getObjectId(),
                moveHelper.getSelectedItemMap(BaseData::getObjectId)).execute();
    }

    /**
     * Returns its argument unchanged; collectSelectedFeeds passes it to getSelectedItemMap as the
     * mapping function.
     */
    public static Feed identityFeed(Feed feed) throws Exception {
        return feed;
    }

    /**
     * Flattens every selection model in the map into one list, passing each through
     * getSelectedFeeds so select-all models are expanded first.
     */
    private List<Feed> collectSelectedFeeds(final SelectionHelper<Feed> selectionHelper) throws Exception {
        List<Feed> selectedFeedList = new ArrayList<>();
        Map<String, SelectionModel<Feed>> map = selectionHelper.getSelectedItemMap(MoveItemsAction::identityFeed);
        for (Map.Entry<String, SelectionModel<Feed>> entry : map.entrySet()) {
            CollectionUtils.safeAddAll(selectedFeedList, getSelectedFeeds(entry.getValue(), feedQuery));
        }
        return selectedFeedList;
    }

    private List<Feed> getSelectedFeeds(final SelectionModel<Feed> selectionModel,
                                        final FeedQuery feedQuery) throws Exception {
        // In select-all mode the full list is reloaded from the query.
        if (selectionModel.isSelectedAllMode() && feedQuery != null) {
            // Starting from the first page with no practical limit makes one request return the
            // whole list. This changes the caller's feedQuery object in place.
            feedQuery.resetPage();
            feedQuery.setLimit(Integer.MAX_VALUE);
            List<Feed> feedList = loadAllFolders(feedQuery);
            if (CollectionUtils.isNullOrEmpty(feedList)) {
                return new ArrayList<>();
            }
            // When select-all mode also has selected items, the reloaded list is filtered against
            // their ids. For example, reloaded [a, b, c] with selected [b] leaves [b].
            if (CollectionUtils.isNonBlank(selectionModel.getSelectedList())) {
                Set<String> selectedList = new HashSet<>();
                for (Feed subscription : selectionModel.getSelectedList()) {
                    selectedList.add(subscription.getObjectId());
                }
                CollectionUtils.safelyRemove(feedList,
                        subscription -> !selectedList.contains(subscription.getObjectId()), false);
            }
            return feedList;
        }
        return selectionModel.getSelectedList();
    }

    /**
     * Only entries whose isFolderType() is true are kept, so a select-all expansion yields folders
     * and never plain feeds.
     */
    private List<Feed> loadAllFolders(final FeedQuery feedQuery) throws Exception {
        List<Feed> feedList = new LoadAllFeedRequest(feedQuery).execute().list;
        CollectionUtils.safelyRemove(feedList, subscription -> !subscription.isFolderType(), false);
        return feedList;
    }

    private Observable<FolderTreeEntry> showFolderSelection() {
        return new ShowFolderSelectionAction(context).create();
    }

    /**
     * Returns its input unchanged so it can sit inside map. Strings come from the application
     * context while the dialog is attached to the caller's context.
     */
    private FolderTreeEntry showProgressDialog(final FolderTreeEntry folderTreeEntry) {
        progressDialog = DialogUtils.showProgressDialog(context,
                RxBaseAction.getAppContext().getString(R.string.option_noteaction_move),
                RxBaseAction.getAppContext().getString(R.string.brvah_loading));
        return folderTreeEntry;
    }

    private void dismissProgressDialog() throws Exception {
        DialogUtils.dismiss(progressDialog);
    }

}

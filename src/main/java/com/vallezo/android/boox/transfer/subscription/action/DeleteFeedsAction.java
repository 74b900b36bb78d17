/*
 * Deletes the feeds selected in a SelectionHelper. create checks on the main thread that something
 * is selected, asks for confirmation when a context exists, shows a progress dialog, then sends
 * FeedBatchDeleteRequest on the cloud scheduler. Without a feedQuery the selection map, built
 * through getObjectId, is sent as is; with one, select-all groups are expanded by loading all
 * folders and every feed is regrouped under its parent before the request. build dismisses the
 * progress dialog however the stream ends.
 */
package com.vallezo.android.boox.transfer.subscription.action;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.common.action.ConfirmDialogAction;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.boox.transfer.subscription.data.FeedQuery;
import com.vallezo.android.boox.transfer.subscription.model.Feed;
import com.vallezo.android.boox.transfer.subscription.request.FeedBatchDeleteRequest;
import com.vallezo.android.boox.transfer.subscription.request.LoadAllFeedRequest;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.data.model.BaseData;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeleteFeedsAction extends BaseCloudAction<Boolean> {
    private final Context context;
    private final SelectionHelper<Feed> selectionHelper;
    /**
     * Optional: when set it switches deletion to deleteByParent, and its page and limit are
     * changed in place to load folders for select-all groups.
     */
    private FeedQuery feedQuery;
    /**
     * Set only by showProgress and dismissed in build's doFinally; stays null when there is no
     * context.
     */
    private Dialog progressDialog;

    public DeleteFeedsAction(Context context, SelectionHelper<Feed> selectionHelper) {
        this.context = context;
        this.selectionHelper = selectionHelper;
    }

    private List<Feed> collectSelectedFeeds(SelectionHelper<Feed> feedSelectionHelper) throws Exception {
        List<Feed> feeds = new ArrayList<>();
        // Each entry is one selection group; only its SelectionModel is used, the key is ignored.
        for (Map.Entry<?, SelectionModel<Feed>> entry : feedSelectionHelper.getSelectedItemMap(feed -> feed).entrySet()) {
            CollectionUtils.safeAddAll(feeds, selectFeedsOf(entry.getValue(), feedQuery));
        }
        return feeds;
    }

    private Observable<SelectionHelper<Feed>> confirmDelete(SelectionHelper<Feed> input) {
        // Without a context no dialog can be shown, so deletion goes ahead with no confirmation.
        if (context == null) {
            return Observable.just(input);
        }
        return ConfirmDialogAction.createDeletionConfirm(context, o -> input);
    }

    private void showProgress() {
        if (context == null) {
            return;
        }
        progressDialog = DialogUtils.showProgressDialog(context,
                RxBaseAction.getAppContext().getString(R.string.option_noteaction_delete),
                RxBaseAction.getAppContext().getString(R.string.deleting));
    }


    /**
     * Returning false ends the stream through takeWhile, so no confirmation, progress or request
     * follows.
     */
    private boolean hasSelection(SelectionHelper<Feed> selectionHelper) {
        if (!selectionHelper.haveSelection()) {
            ToastUtils.show(R.string.select_at_least_one);
            return false;
        }
        return true;
    }

    private boolean deleteSelected(SelectionHelper<Feed> selectionHelper) throws Exception {
        if (feedQuery == null) {
            return new FeedBatchDeleteRequest(selectionHelper.getSelectedItemMap(BaseData::getObjectId)).execute();
        }
        return deleteByParent(selectionHelper);
    }

    private boolean deleteByParent(SelectionHelper<Feed> selectionHelper) throws Exception {
        // Regroup the selected feeds by their parent before deleting.
        SelectionHelper<Feed> regroupHelper = new SelectionHelper<Feed>() {
            @Override
            @NonNull
            public SelectionModel<Feed> getEnsureSelectedModel(@Nullable String parentId) {
                // String.valueOf turns a null parent into the string "null", so feeds without a
                // parent share one group key instead of a null key.
                return super.getEnsureSelectedModel(String.valueOf(parentId));
            }
        };
        for (Feed feed : collectSelectedFeeds(selectionHelper)) {
            regroupHelper.getEnsureSelectedModel(feed.parent).toggleSelectData(feed);
        }
        return new FeedBatchDeleteRequest(regroupHelper.getSelectedItemMap(BaseData::getObjectId)).execute();
    }

    private void dismissProgress() throws Exception {
        DialogUtils.dismiss(progressDialog);
    }

    /**
     * Runs before the switch to the cloud scheduler, so the progress dialog is created on the main
     * thread.
     */
    private SelectionHelper startProgress(SelectionHelper input) throws Exception {
        showProgress();
        return input;
    }

    private List<Feed> loadAllFolders(FeedQuery feedQuery) throws Exception {
        // A single request returns every match because selectFeedsOf has raised the limit to
        // Integer.MAX_VALUE beforehand.
        List<Feed> folders = new LoadAllFeedRequest(feedQuery).execute().list;
        CollectionUtils.safelyRemove(folders, data -> !data.isFolderType(), false);
        return folders;
    }

    private List<Feed> selectFeedsOf(SelectionModel<Feed> selectionModel, FeedQuery feedQuery) throws Exception {
        // Explicit selections, or any group when no query is available, use the selected list
        // directly without loading anything.
        if (!selectionModel.isSelectedAllMode() || feedQuery == null) {
            return selectionModel.getSelectedList();
        }
        // Resetting the page and lifting the limit lets one request cover all matches; both
        // changes stay on the shared feedQuery.
        feedQuery.resetPage();
        feedQuery.setLimit(Integer.MAX_VALUE);
        List<Feed> folders = loadAllFolders(feedQuery);
        if (CollectionUtils.isNullOrEmpty(folders)) {
            return new ArrayList<>();
        }
        // In select-all mode a non-empty selected list is turned into a set of object ids and the
        // loaded folders are filtered against it; an empty list leaves the loaded folders
        // untouched.
        if (CollectionUtils.isNonBlank(selectionModel.getSelectedList())) {
            Set<String> ids = new HashSet<>();
            for (Feed item : selectionModel.getSelectedList()) {
                ids.add(item.getObjectId());
            }
            CollectionUtils.safelyRemove(folders, data -> !ids.contains(data.getObjectId()), false);
        }
        return folders;
    }

    @Override
    public Observable<Boolean> build() {
        // doFinally runs on completion, error or disposal, so the progress dialog is dismissed in
        // every case; when none was shown progressDialog is null.
        return super.build().doFinally(() -> DialogUtils.dismiss(progressDialog));
    }

    @Override
    public Observable<Boolean> create() {
        return Observable.just(selectionHelper)
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(this::hasSelection)
                .flatMap(this::confirmDelete)
                .map(this::startProgress)
                .observeOn(getCloudScheduler())
                .map(this::deleteSelected);
    }

    /**
     * Must be set before the action runs, because deleteSelected and selectFeedsOf read the field
     * only on the cloud scheduler.
     */
    public DeleteFeedsAction setFeedQuery(FeedQuery feedQuery) {
        this.feedQuery = feedQuery;
        return this;
    }
}

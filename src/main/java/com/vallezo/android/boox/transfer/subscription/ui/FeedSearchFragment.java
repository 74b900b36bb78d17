/*
 * Searches feeds by title using its own FeedViewModel, whose parent is fixed to "all" instead of a
 * folder id. Each search puts the query text in the query args and runs LoadAllFeedRequest, then
 * replaces or appends the results. Tapping a folder closes this fragment and posts the folder on
 * GlobalEventBus so FeedListContentFragment opens it, while tapping a feed opens its URL in a
 * browser. Batch delete and move get a copy of the current query and, when finished, rerun the
 * search from the first page.
 */
package com.vallezo.android.boox.transfer.subscription.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.xtoast.XToast;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.SimpleCloudAction;
import com.vallezo.android.boox.common.model.BaseViewModel;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.transfer.common.view.BaseSearchFragment;
import com.vallezo.android.boox.transfer.subscription.action.DeleteFeedsAction;
import com.vallezo.android.boox.transfer.subscription.action.MoveItemsAction;
import com.vallezo.android.boox.transfer.subscription.data.FeedResult;
import com.vallezo.android.boox.transfer.subscription.model.Feed;
import com.vallezo.android.boox.transfer.subscription.request.LoadAllFeedRequest;
import com.vallezo.android.boox.transfer.subscription.view.FeedListAdapter;
import com.vallezo.android.boox.transfer.subscription.viewmodel.FeedViewModel;
import com.vallezo.android.sdk.base.utils.ActivityUtil;

public class FeedSearchFragment extends BaseSearchFragment<Feed> {

    private FeedViewModel viewModel;
    private FeedListAdapter adapter;

    public static void enterSelectionMode(FeedSearchFragment searchFragment) {
        searchFragment.enterMultipleSelection();
    }

    @Override
    public SelectableProviderMultiAdapter<Feed> getAdapter() {
        if (adapter == null) {
            // Items report a null parent, and a long press starts multi-selection on this
            // fragment.
            adapter = new FeedListAdapter() {

                @Override
                public void onItemLongClickImpl(View view) {
                    enterSelectionMode(FeedSearchFragment.this);
                }

                @Override
                public String getParent(Feed feed) { return null; }
            };
            // Taps on the result list go to onItemClick with the Feed at that position.
            adapter.setOnItemClickListener((quickAdapter, view, position) ->
                    onItemClick(this.adapter.getItem(position)));
        }
        return adapter;
    }

    @Override
    public BaseViewModel<Feed> getViewModel() {
        return viewModel;
    }

    @Override
    public void loadData(boolean append) {
        search(getQuery(), append);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is built directly rather than through ViewModelProvider, so each view
        // creation starts with fresh query args.
        viewModel = new FeedViewModel(requireActivity().getApplication());
        viewModel.getQueryArgs().parent = "all";
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @SuppressLint("CheckResult")
    @Override
    public void search(String query, boolean append) {
        // Only a new search resets paging. An append keeps the page state, so the same title query
        // fetches the next page.
        if (!append) {
            viewModel.getQueryArgs().resetPage();
        }
        // The title is set on every call, so appending pages reuses whatever query text is
        // current.
        viewModel.getQueryArgs().title = query;
        new SimpleCloudAction<>(new LoadAllFeedRequest(viewModel.getQueryArgs()))
                .build()
                .subscribe(result -> onSearchResult(append, result),
                        throwable -> onSearchFailed(append, throwable));
    }

    @Override
    public void setOnActionItemClick(XToast<?> xToast) {
        xToast.setView(R.layout.push_feed_multi_selection_action);
        super.setOnActionItemClick(xToast);
        xToast.setOnClickListener(R.id.option_delete, (toast, view) -> deleteSelectedFeeds());
        xToast.setOnClickListener(R.id.option_move, (toast, view) -> moveSelectedFeeds());
    }

    @SuppressLint("CheckResult")
    private void deleteSelectedFeeds() {
        new DeleteFeedsAction(requireContext(), getAdapter().getSelectionHelper())
                .setFeedQuery(viewModel.getQueryArgs().clone())
                .build()
                .subscribe(this::onDeleteReloadEvent);
    }

    @SuppressLint("CheckResult")
    private void moveSelectedFeeds() {
        new MoveItemsAction(requireContext(), getAdapter().getSelectionHelper())
                .setFeedQuery(viewModel.getQueryArgs().clone())
                .build()
                .subscribe(this::onMoveReloadEvent);
    }

    private void onItemClickAt(BaseQuickAdapter adapter, View view, int position) {
        onItemClick(this.adapter.getItem(position));
    }

    @Override
    public void onItemClick(Feed feed) {
        if (feed.isFolderType()) {
            // The fragment is closed first, then the folder is posted; the list fragment's
            // main-thread onItemClick subscriber receives it and pushes it onto its folder stack.
            pop();
            GlobalEventBus.getInstance().post(feed);
            return;
        }
        ActivityUtil.openBrowser(requireContext(), feed.getUrl());
    }

    private void onDeleteMenuClick(XToast<?> xToast, View view) {
        deleteSelectedFeeds();
    }

    private void onMoveMenuClick(XToast<?> xToast, View view) {
        moveSelectedFeeds();
    }

    private void onSearchResult(boolean append, FeedResult result) throws Exception {
        updateItemList(result.getEnsureList(), null, append);
    }

    private void onSearchError(boolean append, Throwable throwable) throws Exception {
        updateItemList(null, throwable, append);
    }

    private void onMoveReload(Boolean loadMore) throws Exception {
        loadData(false);
    }

    private void onDeleteReload(Boolean loadMore) throws Exception {
        loadData(false);
    }

    /**
     * After a delete or move, the emitted flag is ignored and the search is rerun without
     * appending, which replaces the list from the first page.
     */
    public void onDeleteReloadEvent(Boolean loadMore) { loadData(false); }

    public void onMoveReloadEvent(Boolean loadMore) { loadData(false); }

    /**
     * A null item list together with the error tells the base list update that the search failed,
     * using the same append flag as the request.
     */
    public void onSearchFailed(boolean append, Throwable throwable) {
        updateItemList(null, throwable, append);
    }
}

/*
 * Abstract fragment that shows a paged list of feeds with folder navigation, multi-selection,
 * favourite and read-status updates. onCreateView inflates the binding, obtains a FeedViewModel
 * scoped to this fragment, seeds it, and registers for global bus events. onViewCreated wires the
 * folder path, the recycler view and the LiveData observers, and onLazyInitView starts the first
 * load unless the fragment is embedded. A load runs the subclass's action, feeds the result into
 * the view model, and the item-list observer pushes it into the adapter. Subclasses supply
 * getSourceType, getRxBaseAction and getFunction, and may override the isEnable flags and empty
 * hooks.
 */
package com.vallezo.android.boox.subscription.ui;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.hjq.xtoast.XToast;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.data.ViewType;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.databinding.FragmentFeedsBinding;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.subscription.action.AddFeedCollectionAction;
import com.vallezo.android.boox.subscription.adapter.FeedListAdapter;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.event.FavFeedChangeEvent;
import com.vallezo.android.boox.subscription.event.ItemMoreMenuClickEvent;
import com.vallezo.android.boox.subscription.event.MultiSelectCountEvent;
import com.vallezo.android.boox.subscription.event.MultiSelectEvent;
import com.vallezo.android.boox.subscription.event.SearchKeyWordEvent;
import com.vallezo.android.boox.subscription.event.SelectAllEvent;
import com.vallezo.android.boox.subscription.event.ShowOnlyTodayEvent;
import com.vallezo.android.boox.subscription.event.ShowOnlyUnreadEvent;
import com.vallezo.android.boox.subscription.event.ViewTypeChangeEvent;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.model.FeedCollection;
import com.vallezo.android.boox.subscription.viewmodel.FeedViewModel;
import com.vallezo.android.sdk.base.utils.ActivityUtil;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.SpannableStringUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ViewUtils;

import app.subscription.ui.listener.BaseFeedsBackClickListener;
import app.subscription.ui.listener.BaseFeedsCreateClickListener;
import app.subscription.ui.listener.DeleteSelectItemsClickListener;
import app.subscription.ui.listener.FeedResultConsumer;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFeedsFragment extends BasePopMenuFragment {
    /**
     * Assigned in onCreateView, so getViewModel returns null if it is called earlier.
     */
    private FeedViewModel viewModel;
    public FragmentFeedsBinding binding;
    private FeedListAdapter adapter;
    public XToast multiSelectActionView;
    /**
     * Read from the "key" argument in onLazyInitView; when true the fab is hidden, the first load
     * is skipped, long-click cannot start multi-select and cache sync is skipped.
     */
    private boolean embedded = false;

    /**
     * The file count is updated and a count event is posted even on failure, which then only marks
     * load-more as Fail. On success the status is End only when reset is true and the list is
     * empty. For example, loadMoreData passes reset true, so an empty page gives End, while
     * reloadDataImpl passes false, so an empty reload gives Complete.
     */
    public void updateItemList(FeedResult result, Throwable throwable, boolean reset) {
        getAdapter().setFileCount(result.fileCount);
        postMultiSelectCountEvent();
        if (throwable != null) {
            getViewModel().setLoadMoreStatus(LoadMoreStatus.Fail);
            throwable.printStackTrace();
            return;
        }
        getViewModel().updateItemList(result.ensureList(), reset);
        getViewModel().setLoadMoreStatus((reset && CollectionUtils.isNullOrEmpty(result.ensureList())) ?
                LoadMoreStatus.End :
                LoadMoreStatus.Complete);
    }

    public void postMultiSelectCountEvent() {
        // Only an explicit false skips the count; a null selection-mode value still posts.
        if (Boolean.FALSE.equals(getViewModel().getSelectionMode().getValue())) {
            return;
        }
        long act = getAdapter().getEnsureSelectedModel(getCurrentParentId()).getSelectedCount();
        // When every item of the data set is selected, the total count replaces the per-item
        // selected count.
        if (getAdapter().getEnsureSelectedModel(getCurrentParentId()).isAllDataSelected()) {
            act = getAdapter().getEnsureSelectedModel(getCurrentParentId()).getCount();
        }
        GlobalEventBus.getInstance().post(new MultiSelectCountEvent(getFunction(), act));
    }

    /**
     * Marks the feed read in memory and refreshes the list, then records the read through
     * AddFeedCollectionAction, but only when this fragment is visible.
     */
    public void updateItemReadStatus(Feed fileModel) {
        if (!isEnableReadStatus()) {
            return;
        }
        fileModel.readingStatus = Feed.HAVE_READ;
        // In show-only-unread mode the raw list is passed through CollectionUtils.safelyRemove
        // with a predicate that compares object ids against the clicked feed, and the view model
        // re-emits the list. Otherwise the adapter just rebinds the rows.
        if (MMKVHelper.showOnlyUnread()) {
            CollectionUtils.safelyRemove(getViewModel().getRawItemList(),
                    dataModel -> !StringUtils.safelyEquals(dataModel.getObjectId(), fileModel.getObjectId()), false);
            getViewModel().notifyDataChanged();
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if (!isSupportVisible()) {
            return;
        }
        new AddFeedCollectionAction(new FeedCollection(fileModel.getObjectId(), 0)).execute();
    }

    public void setSwipeRefreshing() {
        binding.swipeLayout.setRefreshing(true);
    }

    public void stopSwipeRefreshing() {
        if (binding.swipeLayout.isRefreshing()) {
            binding.swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Errors are handled in doOnError through onLoadError, and the empty error callback in
     * subscribe keeps RxJava from raising an unhandled-error exception. An exception thrown by the
     * consumer in doOnNext also ends up in onLoadError, and doFinally hides the refresh spinner on
     * success, error or disposal.
     */
    @SuppressLint("CheckResult")
    public void executeLoadAction(RxBaseAction<FeedResult> action, boolean reset, Consumer<FeedResult> consumer) {
        if (action == null) {
            return;
        }
        setSwipeRefreshing();
        action.build()
                .doFinally(this::stopSwipeRefreshing)
                .doOnNext(consumer)
                .doOnError(throwable -> onLoadError(reset, throwable))
                .subscribe(data -> {
                }, throwable -> {
                });
    }

    /**
     * Created lazily on first use, so every caller shares one adapter. The anonymous subclass
     * defers its feature flags and view type to this fragment.
     */
    public FeedListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new FeedListAdapter() {
                @Override
                public boolean isSelectable(int position) {
                    // Folder items can never be selected in multi-select mode.
                    return !getItem(position).isFolderType();
                }

                @Override
                public void onItemLongClickImpl(View view) {
                    if (!BaseFeedsFragment.this.isEnableLongClick() || isEmbedded(BaseFeedsFragment.this)) {
                        return;
                    }
                    // The event goes through the bus and comes back to onMultiSelectEvent of every
                    // fragment with the same function.
                    GlobalEventBus.getInstance().post(new MultiSelectEvent(BaseFeedsFragment.this.getFunction(), true));
                }

                @Override
                public boolean isEnableFav() {
                    return BaseFeedsFragment.this.isEnableFav();
                }

                @Override
                public boolean isEnableReadStatus() {
                    return BaseFeedsFragment.this.isEnableReadStatus();
                }

                @Override
                public boolean isEnableActionMore() {
                    return BaseFeedsFragment.this.isEnableActionMore();
                }

                // 0 for the grid layout, 1 for the list layout
                @Override
                public int getDefItemViewType(int position) {
                    // The grid flag comes from the view model. onGridViewTypeChanged re-emits the
                    // list when it changes, so rows rebind with the new type.
                    if (BaseFeedsFragment.this.getViewModel().isGridViewType()) {
                        return ViewType.GRID.ordinal();
                    }
                    return ViewType.LIST.ordinal();
                }
            };
        }
        return adapter;
    }

    public String getCurrentParentId() {
        return getViewModel().getParentId();
    }

    public FeedViewModel getViewModel() {
        return viewModel;
    }

    public abstract int getSourceType();

    public void handleFavFeedChangeImpl(Feed model, boolean add) {
        getAdapter().updateFeedFavStatus(model.bindingFromId, add);
    }

    public void onDeleteOptionClick(XToast dialog, View view) {
        deleteSelectItems();
    }

    public void initView() {
        setupFolderStack();
        setupListView();
        initObserve();
    }

    /**
     * Must run after viewModel is assigned in onCreateView. The grid flag starts from the stored
     * preview-mode preference.
     */
    public void initViewModel() {
        getViewModel().getQueryArgs().setSourceType(getSourceType());
        getViewModel().getGridViewType().setValue(MMKVHelper.previewModeOn());
    }

    @SuppressLint("CheckResult")
    public void loadData(Consumer<FeedResult> consumer, boolean reset) {
        executeLoadAction(getRxBaseAction(reset), reset, data -> {
            RxUtils.acceptItemSafety(consumer, data);
            handleLoadedResult(data, reset);
        });
    }

    public void loadMoreData() {
        // Does nothing until a first load has produced items. Unlike reloadData, it keeps the
        // current page number.
        if (getViewModel().getItemListSize() <= 0) {
            return;
        }
        loadData(null, true);
    }

    public abstract RxBaseAction<FeedResult> getRxBaseAction(boolean reset);

    public void onAddButtonClick(View view) {
        createNewFeed();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first leaves the current folder; only at the root does it fall through to the
        // default handling.
        if (getViewModel().popFolder() != null) {
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFeedsBinding.inflate(inflater);

        viewModel = new ViewModelProvider(this).get(FeedViewModel.class);

        initViewModel();

        // Registration here is paired with unregister in onDestroyView, so @Subscribe methods get
        // events only while the view exists.
        GlobalEventBus.getInstance().register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        GlobalEventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavFeedChangeEvent(FavFeedChangeEvent event) {
        handleFavFeedChangeImpl(event.model, event.isAdd);
    }

    public void onFolderItemClick(Feed feed) {
        viewModel.addFolder(feed);
    }

    /**
     * Reached both from adapter clicks and from Feed objects posted on the bus. Folders open in
     * place, while other items open in the browser and are marked read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemClick(Feed item) {
        if (item.isFolderType()) {
            onFolderItemClick(item);
            return;
        }
        openFeedUrl(item);
        updateItemReadStatus(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemMoreMenuClickEvent(ItemMoreMenuClickEvent event) {
        // Several fragments may receive the same event; only the visible one that enables the
        // more-actions menu shows it.
        if (!isSupportVisible() || !isEnableActionMore()) {
            return;
        }
        showMenuWindow(binding.getRoot(), event.model);
    }



    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (getArguments() != null) {
            embedded = getArguments().getBoolean("key");
        }
        if (embedded) {
            ViewUtils.setViewVisibleOrInvisible(binding.fab, false);
            return;
        }
        // The initial load syncs the cache afterwards only when the network is connected.
        reloadData(result -> syncCacheIfOnline(result));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMultiSelectEvent(MultiSelectEvent event) {
        // Multi-select events carry a function, so only fragments of the same function react.
        if (event.function != getFunction()) {
            return;
        }
        if (event.enter) {
            enterMultipleSelection();
        } else {
            quitSelectionMode();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchKeyWordEvent(SearchKeyWordEvent event) {
        if (!isSupportVisible()) {
            return;
        }
        // The keyword becomes the title filter of the query, and the list reloads from the first
        // page.
        getViewModel().getQueryArgs().title = event.keyWord;
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectAllEvent(SelectAllEvent event) {
        if (event.function != getFunction()) {
            return;
        }
        toggleAllSelection();
        postMultiSelectCountEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowOnlyTodayEvent(ShowOnlyTodayEvent event) {
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowOnlyUnreadEvent(ShowOnlyUnreadEvent event) {
        reloadData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewTypeChangeEvent(ViewTypeChangeEvent event) {
        getViewModel().getGridViewType().setValue(event.isPreviewMode);
    }

    public void quitSelectionMode() {
        hideMultiSelectActionView();
        // Unboxes the LiveData value, so selection mode must already hold a non-null value here.
        if (getViewModel().getSelectionMode().getValue()) {
            getViewModel().setSelectionMode(false);
        }
    }

    public void reloadData() {
        reloadDataImpl(null);
    }

    public void reloadData(Consumer<FeedResult> consumer) {
        reloadDataImpl(consumer);
    }

    public void reloadDataImpl(Consumer<FeedResult> consumer) {
        // Resets the page before loading, so a reload always restarts paging. reset is passed as
        // false.
        getViewModel().getQueryArgs().resetPage();
        loadData(consumer, false);
    }

    public void createNewFeed(){}
    
    @SuppressLint("CheckResult")
    public void deleteSelectItems() {
    }
    
    public void syncCacheFeed() {
    }

    public void onResultSynced(FeedResult result) {
        syncCacheFeed();
    }

    public void enterMultipleSelection() {
        // Entering twice is a no-op, so at most one action bar is created per selection session.
        if (getViewModel().getSelectionMode().getValue()) {
            return;
        }
        getViewModel().setSelectionMode(true);
        // A duration of Integer.MAX_VALUE keeps the bottom action bar up until
        // hideMultiSelectActionView cancels it. Its delete option goes through
        // DeleteSelectItemsClickListener.
        multiSelectActionView = new XToast<>(requireActivity())
                .setView(R.layout.feeds_multi_selection_action)
                .setDuration(Integer.MAX_VALUE)
                .setOutsideTouchable(true)
                .setBackgroundDimAmount(0f)
                .setOnClickListener(R.id.option_delete, new DeleteSelectItemsClickListener(this))
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        (multiSelectActionView).show();
    }

    public void toggleAllSelection() {
        // Individual selections are cleared unless select-all mode is already on, so the toggle
        // works on a clean state.
        if (!getAdapter().isSelectedAllMode(getCurrentParentId())) {
            getAdapter().clearAllSelection();
        }
        getAdapter().toggleAllSelection(getCurrentParentId());
    }

    public boolean isEnableReadStatus() {
        return true;
    }

    public boolean isEnableFab() {
        return false;
    }

    public boolean isEnableActionMore() {
        return false;
    }

    public boolean isEnableFav() {
        return true;
    }

    private void updateFolderStackView(TextView textView, Stack stack) {
        // Returns until setupListView has attached the adapter.
        if (binding.recyclerview.getAdapter() == null) {
            return;
        }
        final Feed top = getViewModel().peekLibrary();
        String path = getViewModel().getLibraryStackPath();
        SpannableString spannableString = new SpannableString(StringUtils.safelyGetStr(path));
        // The last top.title.length() characters of the path are bolded. For example, the path
        // "Tech/News" with top title "News" bolds characters 5 to 9.
        textView.setText(StringUtils.isNotBlank(path) ? SpannableStringUtils.styleText(path,
                path.length() - top.title.length(),
                path.length(), Typeface.BOLD) : spannableString);
        ViewUtils.setViewVisibleOrGone(textView, top != null);
        // The query's parent follows the folder on top of the stack, then the list reloads for
        // that folder.
        getViewModel().getQueryArgs().parent = getCurrentParentId();
        onFolderStackChange(top);
        reloadData();
    }

    /**
     * Runs the optional consumer and then merges the result, the same steps that loadData uses.
     */
    private void acceptLoadResult(Consumer consumer, boolean local, FeedResult data) throws Exception {
        RxUtils.acceptItemSafety(consumer, data);
        handleLoadedResult(data, local);
    }

    private void onSyncCacheAfterLoad(FeedResult data) throws Exception {
        syncCacheFeed();
    }

    private void syncCacheIfOnline(FeedResult data) throws Exception {
        // Embedded fragments never sync their cache, even when online.
        if (NetworkUtil.isNetworkConnected(requireContext()) && !embedded) {
            syncCacheFeed();
        }
    }

    private void openFeedUrl(Feed feed) {
        ActivityUtil.openBrowser(requireContext(), feed.getUrl());
    }

    /**
     * Returns true only if a visible bar was cancelled. Clearing the field lets the next selection
     * session build a new bar.
     */
    private boolean hideMultiSelectActionView() {
        if (multiSelectActionView != null && multiSelectActionView.isShow()) {
            multiSelectActionView.cancel();
            multiSelectActionView = null;
            return true;
        }
        return false;
    }

    private void initObserve() {
        // All observers are bound to the view lifecycle, so they stop delivering once the view is
        // destroyed.
        getViewModel().getItemListData().observe(getViewLifecycleOwner(), this::showItemList);

        getViewModel().getLoadMoreStatus().observe(getViewLifecycleOwner(), this::updateLoadMoreStatus);

        getViewModel().getSelectionMode().observe(getViewLifecycleOwner(), this::applySelectionMode);

        getViewModel().getGridViewType().observe(getViewLifecycleOwner(), this::onGridViewTypeChanged);
    }

    private void handleLoadedResult(FeedResult data, boolean reset) {
        updateItemList(data, null, reset);
        // The page advances only when items arrived, so an empty page keeps the page number for
        // the next request.
        if (CollectionUtils.isNonBlank(data.ensureList())) {
            getViewModel().getQueryArgs().incPage();
        }
    }

    public static boolean isEmbedded(BaseFeedsFragment instance) {
        return instance.embedded;
    }

    private void setupListView() {
        ViewUtils.setViewVisibleOrInvisible(binding.fab, isEnableFab());
        // Fab clicks reach createNewFeed through BaseFeedsCreateClickListener.
        RxView.onShortClick(binding.fab, new BaseFeedsCreateClickListener(this));
        binding.swipeLayout.setColorSchemeColors(ResManager.getColor(R.color.bottom_navi_text_selected_color));
        binding.swipeLayout.setOnRefreshListener(this::onSwipeRefresh);
        RecyclerView recyclerView = binding.recyclerview;
        FeedListAdapter itemAdapter = getAdapter();
        if (itemAdapter == null) {
            return;
        }
        // Load-more requests from the adapter go to loadMoreData, which ignores them while the
        // list is empty.
        itemAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMoreData);
        itemAdapter.setOnItemClickListener((adapter, view, position) -> onAdapterItemClick(itemAdapter, adapter, view, position));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(itemAdapter);
    }

    public void onFolderStackChange(Feed feed){
    }

    private void setupFolderStack() {
        final TextView folderStackText = binding.webFolderStack;
        // Clicks on the path text go through BaseFeedsBackClickListener, and each change of the
        // folder stack redraws the path and reloads.
        RxView.onShortClick(folderStackText, new BaseFeedsBackClickListener(this));
        getViewModel().getFolderStack().observe(getViewLifecycleOwner(),
                folderStacks -> updateFolderStackView(folderStackText, folderStacks));
    }

    private void onDeleteMenuClick(XToast dialog, View view) {
        deleteSelectItems();
    }

    private void onLoadError(boolean reset, Throwable throwable) throws Exception {
        updateItemList(new FeedResult(), throwable, reset);
    }

    private void onFabClick(View view) {
        createNewFeed();
    }

    private void onSwipeRefresh() {
        // A pull-to-refresh reload passes its result to a FeedResultConsumer bound to this
        // fragment.
        reloadData(new FeedResultConsumer(this));
    }

    private void onAdapterItemClick(FeedListAdapter itemAdapter, BaseQuickAdapter adapter, View view, int position) {
        // In selection mode a tap toggles a selectable item and posts the new count. Folders are
        // not selectable, so a tap on a folder still opens it.
        if (itemAdapter.isSelectionMode() && itemAdapter.isSelectable(position)) {
            itemAdapter.toggleSelectItem(itemAdapter.getItem(position));
            postMultiSelectCountEvent();
            return;
        }
        onItemClick(itemAdapter.getItem(position));
    }

    private void onGridViewTypeChanged(Boolean event) {
        getViewModel().notifyDataChanged();
    }

    public abstract Function getFunction();

    public boolean isEnableLongClick() {
        return false;
    }

    private void showItemList(List<Feed> newList) {
        if (newList == null) {
            return;
        }
        // The empty-state layout is set after the list, so it appears only when the list has no
        // items.
        adapter.setList(newList);
        adapter.setEmptyView(R.layout.content_empty_layout);
    }

    private void updateLoadMoreStatus(LoadMoreStatus loadMoreStatus) {
        // A load-more status update also stops the pull-to-refresh spinner.
        adapter.setLoadMoreStatus(loadMoreStatus);
        binding.swipeLayout.setRefreshing(false);
    }

    private void applySelectionMode(Boolean mode) {
        // The fab is hidden during selection and shown otherwise only if the subclass enables it.
        ViewUtils.setViewVisibleOrGone(binding.fab, !mode && isEnableFab());
        adapter.setSelectionMode(mode);
    }

    private void onBackNavClick(View view) {
        requireActivity().onBackPressed();
    }

    public void onBackPressedClick(View view) {
        requireActivity().onBackPressed();
    }
    
}

/*
 * Lets the user choose which group folder a single feed sits in, subscribing or unsubscribing it
 * with one tap on a folder row. newInstance packs the feed as JSON plus a source type into the
 * arguments. onLazyInitView unpacks them, fixes the query to that source type with no limit, wires
 * the adapter and LiveData observer, then loads the folder tree. Each load result flows through
 * the view model's item list into the adapter. A tap changes the subscription, broadcasts
 * FeedSubscribedEvent on GlobalEventBus and reloads, while group creation goes through the bus and
 * triggers a reload when a matching NewGroupCreatedEvent arrives.
 */
package com.vallezo.android.boox.subscription.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.base.SimpleCloudAction;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.databinding.FragmentSelectSubGroupBinding;
import com.vallezo.android.boox.databinding.SelectGroupContentEmptyLayoutBinding;
import com.vallezo.android.boox.databinding.ViewSubSelectGroupHeaderItemBinding;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.subscription.action.LoadMySourceAction;
import com.vallezo.android.boox.subscription.action.UnsubscribeSelectionAction;
import com.vallezo.android.boox.subscription.adapter.SubGroupSelectAdapter;
import com.vallezo.android.boox.subscription.data.FolderTreeEntry;
import com.vallezo.android.boox.subscription.event.CreateNewGroupEvent;
import com.vallezo.android.boox.subscription.event.FeedSubscribedEvent;
import com.vallezo.android.boox.subscription.event.NewGroupCreatedEvent;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.request.SubscribePublicSourceRequest;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.boox.subscription.utils.ObservableUtils;
import com.vallezo.android.boox.subscription.utils.QueryUtils;
import com.vallezo.android.boox.subscription.utils.SelectionHelperUtils;
import com.vallezo.android.boox.subscription.viewmodel.SubGroupSelectViewModel;
import com.vallezo.android.sdk.base.utils.ViewUtils;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.ResManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubSelectGroupFragment extends BaseFragment {

    private FragmentSelectSubGroupBinding binding;
    private SubGroupSelectViewModel viewModel;
    /**
     * Read from the arguments in onLazyInitView; it filters the query and decides which
     * NewGroupCreatedEvent triggers a reload.
     */
    private int sourceType;
    /**
     * Decoded from the "model" JSON argument; the adapter is built around it and every folder tap
     * is compared against it.
     */
    private Feed feed;
    /**
     * Created lazily by getAdapter, which needs feed to be parsed first.
     */
    private SubGroupSelectAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSelectSubGroupBinding.inflate(inflater);
        viewModel = new ViewModelProvider(this).get(SubGroupSelectViewModel.class);
        // Registered here and unregistered in onDestroyView, so the bus never delivers to a
        // fragment whose view is gone.
        GlobalEventBus.getInstance().register(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Without arguments no query is set up and nothing loads, leaving the list empty.
        if (getArguments() == null) {
            return;
        }
        sourceType = getArguments().getInt("sourceType");
        // Must run before setupRecyclerView, because getAdapter passes this feed to the adapter
        // constructor the first time it is called.
        feed = JSONUtils.parseObject(getArguments().getString("model"), Feed.class);
        initQueryArgs();
        setupRecyclerView();
        initObserve();
        // Loading starts only after the observer is attached, so the first result reaches the
        // adapter.
        refreshList();
    }

    @Override
    public void onDestroyView() {
        GlobalEventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    private void initView() {
        binding.swipeLayout.setColorSchemeColors(ResManager.getColor(R.color.bottom_navi_text_selected_color));
        // A pull gesture reloads the whole folder tree, not just one page.
        binding.swipeLayout.setOnRefreshListener(this::refreshList);
        RxView.onShortClick(binding.ivQuit, this::onBackClicked);
    }

    public void onBackClicked(View view) {
        requireActivity().onBackPressed();
    }

    private void initQueryArgs() {
        // Integer.MAX_VALUE asks for every folder in one request; applyLoadResult then always
        // marks loading as End rather than paging.
        getViewModel().getQueryArgs().setSourceType(getSourceType()).setLimit(Integer.MAX_VALUE);
    }

    private int getSourceType() {
        return sourceType;
    }

    private Feed getFeed() {
        return feed;
    }

    private SubGroupSelectViewModel getViewModel() {
        return viewModel;
    }

    private CloudManager getCloudManager() {
        return SubscriptionBundle.instance().getCloudManager();
    }

    private void setupRecyclerView() {
        SubGroupSelectAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.setOnItemClickListener(this::onItemClicked);
        // The header row stays above the folders even when the list is empty, giving a constant
        // way to create a group.
        adapter.addHeaderView(createHeaderView());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
    }

    private void initObserve() {
        // Bound to the view lifecycle, so updates stop when the view is destroyed even though the
        // view model lives on.
        getViewModel().getItemListData().observe(getViewLifecycleOwner(), this::onItemListChanged);
    }

    private void onItemListChanged(List<FolderTreeEntry> itemList) {
        // A null list is ignored and the current rows stay visible.
        if (itemList == null) {
            return;
        }
        getAdapter().setList(itemList);
        // A fresh empty view is inflated on every update; it appears only when the list is empty.
        getAdapter().setEmptyView(createEmptyView());
    }

    private View createEmptyView() {
        SelectGroupContentEmptyLayoutBinding binding = SelectGroupContentEmptyLayoutBinding.inflate(LayoutInflater.from(requireContext()));
        RxView.onShortClick(binding.flNewGroup, this::onCreateGroupClicked);
        // The divider is hidden because in the empty layout the new-group row has nothing below it
        // to separate.
        ViewUtils.setViewVisibleOrInvisible(binding.newGroupView.headerDividerLine, false);
        return binding.getRoot();
    }

    private void onCreateGroupClicked(View view) {
        // This fragment handles the event itself in onCreateNewGroupEvent, so the tap ends up
        // opening the group creation screen.
        GlobalEventBus.getInstance().post(new CreateNewGroupEvent(getSourceType()));
    }

    private View createHeaderView() {
        ViewSubSelectGroupHeaderItemBinding binding = ViewSubSelectGroupHeaderItemBinding.inflate(LayoutInflater.from(requireContext()));
        RxView.onShortClick(binding.getRoot(), this::onHeaderClicked);
        return binding.getRoot();
    }

    private void onHeaderClicked(View view) {
        // Same event as the empty-view button, so both entry points open the same creation screen.
        GlobalEventBus.getInstance().post(new CreateNewGroupEvent(getSourceType()));
    }

    public static SubSelectGroupFragment newInstance(Feed feed, int sourceType) {
        SubSelectGroupFragment fragment = new SubSelectGroupFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in onLazyInitView.
        bundle.putString("model", JSONUtils.toJson(feed));
        bundle.putInt("sourceType", sourceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private SubGroupSelectAdapter getAdapter() {
        if (adapter == null) {
            // The feed is captured once at creation; a later change to the feed field does not
            // reach this adapter.
            adapter = new SubGroupSelectAdapter(getFeed()) {
                @Override
                public int getItemType(@NonNull List<? extends FolderTreeEntry> data, int position) {
                    // Every row gets the same view type, 2, whatever its position.
                    return 2;
                }
            };
        }
        return adapter;
    }

    private void onItemClicked(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        FolderTreeEntry model = (FolderTreeEntry) adapter.getItem(position);
        // Returns the index of the feed among the folder's children, or -1 when it is not there;
        // for a folder with children [A, feed, B] this yields 1, so child 1 is unsubscribed.
        int index = FolderTreeEntry.sourcePositionOfSubOnFolder(model, getFeed());
        if (index != -1) {
            // The folder's own child record is passed rather than getFeed(), so the unsubscribe
            // acts on the entry stored in that folder.
            unsubscribeFeed(model.getChildren().get(index));
        } else {
            // Not found in this folder, so the feed is subscribed with this folder as its parent.
            subscribeToPublicSource(model, getFeed());
        }
    }

    private void onCloseClicked(View view) {
        requireActivity().onBackPressed();
    }

    @SuppressLint("CheckResult")
    private void refreshList() {
        // The spinner is shown before the request starts; doFinally clears it on both success and
        // error.
        setSwipeRefreshing();
        createLoadAction().build()
                .doFinally(this::stopSwipeRefreshing)
                .subscribe(this::onLoadSuccess, this::onLoadError);
    }

    private LoadMySourceAction createLoadAction() {
        // Recursive loading returns the whole tree in one result, with the folders as children of
        // a single root.
        return new LoadMySourceAction().setRecursive(true).setFeedQuery(getViewModel().getQueryArgs());
    }

    private void onLoadSuccess(FolderTreeEntry data) throws Exception {
        // Only the root's children are shown; the root entry itself never becomes a row.
        applyLoadResult(data.getChildren(), null, false);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        // The empty list is never used, because applyLoadResult returns as soon as it sees the
        // throwable, so the rows on screen stay as they were.
        applyLoadResult(new FolderTreeEntry().getChildren(), throwable, false);
    }

    private void applyLoadResult(List<FolderTreeEntry> data, Throwable e, boolean append) {
        if (e != null) {
            // Set state to fail
            getViewModel().setLoadMoreStatus(LoadMoreStatus.Fail);
            e.printStackTrace();
            return;
        }
        // Append is false on both paths here, so each load replaces the list.
        getViewModel().updateItemList(data, append);
        getViewModel().setLoadMoreStatus(LoadMoreStatus.End);
    }

    public void setSwipeRefreshing() {
        binding.swipeLayout.setRefreshing(true);
    }

    public void stopSwipeRefreshing() {
        // Turning the spinner off only when it is on avoids a redundant call when refresh started
        // from code.
        if (binding.swipeLayout.isRefreshing()) {
            binding.swipeLayout.setRefreshing(false);
        }
    }

    @SuppressLint("CheckResult")
    private void subscribeToPublicSource(Feed entry, Feed feed) {
        // The folder's object id is converted with QueryUtils.transformToLocalParent before being
        // sent as the new parent of the feed.
        SubscribePublicSourceRequest subscribeRequest = new SubscribePublicSourceRequest(getCloudManager(), feed.getObjectId(), QueryUtils.transformToLocalParent(entry.getObjectId()));
        new SimpleCloudAction<>(subscribeRequest).build()
                .subscribe(entity -> onSubscribeSuccess(feed, entity), Throwable::printStackTrace);
    }

    @SuppressLint("CheckResult")
    private void unsubscribeFeed(Feed feed) {
        // After the unsubscribe succeeds, flatMap clears the feed's cached children, and
        // onUnsubscribed runs only once that finishes; a failure in either step is only printed.
        new UnsubscribeSelectionAction(SelectionHelperUtils.singleModelSelectedHelper(feed))
                .setActivityContext(requireActivity()).build()
                .flatMap(entity -> ObservableUtils.delChildrenCache(feed))
                .subscribe(entity -> onUnsubscribed(feed, entity), Throwable::printStackTrace);
    }

    private void onUnsubscribed(Feed feed, Boolean entity) throws Exception {
        // Listeners receive the folder's child record with subscribed set to false.
        GlobalEventBus.getInstance().post(new FeedSubscribedEvent(feed, false));
        refreshList();
    }

    private void onSubscribeSuccess(Feed feed, Feed entity) throws Exception {
        // The event carries the feed passed in rather than the entity returned by the server.
        GlobalEventBus.getInstance().post(new FeedSubscribedEvent(feed, true));
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewGroupCreatedEvent(NewGroupCreatedEvent event) {
        // Groups created for another source type do not affect this list.
        if (event.sourType != getSourceType()) {
            return;
        }
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateNewGroupEvent(CreateNewGroupEvent event) {
        // Any CreateNewGroupEvent on the bus, from this fragment or elsewhere, opens the creation
        // screen for the event's source type while this view exists.
        start(NewSubscriptionGroupFragment.createGroupInstance(event.sourceType));
    }
}

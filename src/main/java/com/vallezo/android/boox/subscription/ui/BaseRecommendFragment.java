/*
 * Shows a pull-to-refresh list of public recommended feeds from the cloud; subclasses supply only
 * the source type. onCreateView inflates the binding and gets the view model, and onViewCreated
 * wires the swipe layout, adapter and observer, then fills the query args. loadData, run on lazy
 * init and on every swipe refresh, sends LoadPublicRecommendRequest with those args. Both its
 * result and its error go through updateItemList into the view model, whose item-list LiveData
 * flows back into the adapter through setItemList. Tapping an item opens RecommendDetailFragment
 * with that feed's object id and the same source type.
 */
package com.vallezo.android.boox.subscription.ui;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.base.SimpleCloudAction;
import com.vallezo.android.boox.databinding.FragmentPublicRecommendBinding;
import com.vallezo.android.boox.subscription.adapter.PublicRecommendAdapter;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.data.PublicRecommendViewType;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.request.LoadPublicRecommendRequest;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.boox.subscription.viewmodel.PublicRecommendViewModel;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.utils.ResManager;

import java.util.Collections;
import java.util.List;

public abstract class BaseRecommendFragment extends BaseFragment {
    public FragmentPublicRecommendBinding binding;

    private PublicRecommendAdapter adapter;
    public PublicRecommendViewModel viewModel;

    /**
     * Puts a bottom gap of note_item_decoration_margin under each item; a view whose layout
     * position is -1 (no longer bound to an adapter position) gets no offset.
     */
    private void setupItemDecoration(@NonNull RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int index = parent.getChildLayoutPosition(view);
                if (index == -1) {
                    return;
                }
                outRect.bottom = (int) ResManager.getDimension(R.dimen.note_item_decoration_margin);
            }
        });
    }

    /**
     * A null list is ignored, so the items already shown stay. Otherwise the adapter takes the
     * list, and the empty layout is set for the adapter to show when the list is empty.
     */
    private void setItemList(List<Feed> items) {
        if (items == null) {
            return;
        }
        adapter.setList(items);
        adapter.setEmptyView(R.layout.content_empty_layout);
    }

    private void handleItemClick(PublicRecommendAdapter adapter, BaseQuickAdapter listener, View view, int index) {
        startCategoryDetailView(adapter.getItem(index).getObjectId());
    }

    /**
     * The success path replaces the list (append is false) with the result's list.
     */
    private void onFeedsLoaded(FeedResult feedResult) throws Exception {
        updateItemList(feedResult.ensureList(), null, false);
    }

    /**
     * A limit of Integer.MAX_VALUE asks for every item in one request, so no paging follows. These
     * args must be set before loadData reads them.
     */
    private void initQueryArgs() {
        getViewModel().getQueryArgs().setSourceType(getSourceType()).setLimit(Integer.MAX_VALUE).setPublicFeed(1);
    }

    private void initView() {
        this.binding.swipeLayout.setColorSchemeColors(ResManager.getColor(R.color.bottom_navi_text_selected_color));
        this.binding.swipeLayout.setOnRefreshListener(this::loadData);
        PublicRecommendAdapter adapter = this.getAdapter();
        // If getAdapter returns null, the list is not set up, but the swipe refresh listener above
        // is already attached.
        if (adapter == null) {
            return;
        }
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onRecommendItemClick(adapter, quickAdapter, view, position));
        setupItemDecoration(binding.recyclerView);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * The empty list is never applied: with a non-null throwable, updateItemList only marks
     * load-more as Fail, so the previous items remain.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        updateItemList(Collections.emptyList(), throwable, false);
    }

    public void onRecommendItemClick(PublicRecommendAdapter adapter, @NonNull BaseQuickAdapter listener, View view, int index) {
        startCategoryDetailView(adapter.getItem(index).getObjectId());
    }

    /**
     * Creates the adapter on first call and caches it. The anonymous subclass makes every item use
     * the COLLAPSE view type.
     */
    public PublicRecommendAdapter getAdapter() {
        if (adapter == null) {
            adapter = new PublicRecommendAdapter() {
                @Override
                public int getItemType(@NonNull List<? extends Feed> data, int position) {
                    // every item uses the collapsed layout
                    return PublicRecommendViewType.COLLAPSE.ordinal();
                }
            };
        }
        return adapter;
    }

    public CloudManager getCloudManager() {
        return SubscriptionBundle.instance().getCloudManager();
    }

    public PublicRecommendViewModel getViewModel() {
        return viewModel;
    }



    public void initObserve() {
        // The observer is tied to the view lifecycle owner, so it is dropped when the view is
        // destroyed, while the view model lives on.
        getViewModel().getItemListData().observe(getViewLifecycleOwner(), this::setItemList);
    }

    /**
     * The Disposable returned by subscribe is not kept, which is why the CheckResult lint is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    public void loadData() {
        setSwipeRefreshing();
        new SimpleCloudAction<>(new LoadPublicRecommendRequest(getCloudManager(), getViewModel().getQueryArgs()))
                .build()
                .doFinally(this::stopSwipeRefreshing)
                .subscribe(this::onFeedsLoaded, this::onLoadError);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPublicRecommendBinding.inflate(inflater);
        // ViewModelProvider(this) scopes the view model to the fragment, so it outlives a
        // re-created view while the binding is replaced.
        viewModel = new ViewModelProvider(this).get(PublicRecommendViewModel.class);

        return binding.getRoot();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        loadData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initObserve();
        initQueryArgs();
    }
    public void setSwipeRefreshing() {
        binding.swipeLayout.setRefreshing(true);
    }
    public void startCategoryDetailView(String feedId) {
        start(RecommendDetailFragment.newInstance(feedId, getSourceType()));
    }

    /**
     * Clears the spinner only when it is showing.
     */
    public void stopSwipeRefreshing() {
        if (binding.swipeLayout.isRefreshing()) {
            binding.swipeLayout.setRefreshing(false);
        }
    }

    /**
     * When throwable is set, feeds and append are ignored: load-more becomes Fail and the stack
     * trace is printed. Otherwise the view model stores the feeds (appending when append is true)
     * and load-more becomes End, since a single load returns everything.
     */
    public void updateItemList(List<Feed> feeds, Throwable throwable, boolean append) {
        if (throwable != null) {
            getViewModel().setLoadMoreStatus(LoadMoreStatus.Fail);
            throwable.printStackTrace();
        } else {
            getViewModel().updateItemList(feeds, append);
            getViewModel().setLoadMoreStatus(LoadMoreStatus.End);
        }
    }

    /**
     * Used both in the query args and in the detail fragment that an item click opens.
     */
    public abstract int getSourceType();
}

/*
 * Shows recommended public feeds in two levels: a horizontal strip of categories on top, and below
 * it a vertical list of the feeds in the selected category. On lazy init the arguments give a
 * category id to preselect and a source type. The query args are set up, the parent categories are
 * fetched with a cloud request, and each is wrapped as a SelectableFeed before being handed to the
 * view model. The view model's LiveData then drives both adapters: a new category list triggers a
 * child load for the active category, and child results fill the lower list. Pull-to-refresh and
 * feed-subscribed events reload the children of the selected category, and category clicks are
 * passed to the view model.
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
import com.vallezo.android.boox.databinding.FragmentRecommendDetailBinding;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.subscription.adapter.PublicRecommendAdapter;
import com.vallezo.android.boox.subscription.adapter.RecommendDetailAdapter;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.data.PublicRecommendViewType;
import com.vallezo.android.boox.subscription.data.SelectableFeed;
import com.vallezo.android.boox.subscription.event.FeedSubscribedEvent;
import com.vallezo.android.boox.subscription.event.PublicRecommendSwitchClickEvent;
import com.vallezo.android.boox.subscription.event.StartGroupSelectEvent;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.request.LoadPublicRecommendRequest;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.boox.subscription.viewmodel.RecommendDetailViewModel;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendDetailFragment extends BaseFragment {

    /**
     * Inflated in onCreateView, so any method that touches it, such as the swipe helpers, needs
     * the view to exist first.
     */
    public FragmentRecommendDetailBinding binding;
    /**
     * Obtained with ViewModelProvider(this), so it is scoped to the fragment itself rather than to
     * its view lifecycle.
     */
    public RecommendDetailViewModel viewModel;
    /**
     * Both adapters are created lazily by their getters. The observer callbacks use these fields
     * directly, so they depend on initView having called the getters first.
     */
    private RecommendDetailAdapter categoryAdapter;
    private PublicRecommendAdapter childAdapter;

    /**
     * Both values are read from the arguments in onLazyInitView. sourceId picks which category
     * starts selected, and if it is empty no load starts at all.
     */
    private int sourceType;
    private String sourceId;

    /**
     * Gives each item half the margin dimension on its left and right, so two neighbours end up a
     * full margin apart. For example, a 16px dimension gives 8px per side and a 16px gap between
     * items.
     */
    private void addMarginDecoration(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // A view with no adapter position, such as one being removed, keeps zero offsets.
                if (parent.getChildLayoutPosition(view) == RecyclerView.NO_POSITION) {
                    return;
                }
                // The int cast truncates, so a 15px dimension gives 7px on each side.
                outRect.left = outRect.right = (int) (ResManager.getDimension(R.dimen.note_item_decoration_margin) / 2.0f);
            }
        });
    }

    /**
     * Returns the first category flagged as selected in the view model's data, or null when none
     * is flagged.
     */
    @Nullable
    private SelectableFeed getSelectedCategory() {
        for (SelectableFeed item : getViewModel().getCategoriesData()) {
            if (item.selected) {
                return item;
            }
        }
        return null;
    }

    /**
     * Both observers are bound to the view lifecycle, so they stop when the view is destroyed and
     * are added again on the next onViewCreated.
     */
    private void initObserve() {
        getViewModel().getCategories().observe(getViewLifecycleOwner(), this::onCategoriesChanged);
        getViewModel().getItemListData().observe(getViewLifecycleOwner(), this::onItemListChanged);
    }

    /**
     * A limit of Integer.MAX_VALUE asks for everything in a single page, which is why
     * updateChildren marks loading as End. This must run after sourceType is read from the
     * arguments.
     */
    private void initQueryArgs() {
        getViewModel().getParentQueryArgs().setLimit(Integer.MAX_VALUE).setPublicFeed(1).setSourceType(getSourceType());
        getViewModel().getChildQueryArgs().setLimit(Integer.MAX_VALUE).setPublicFeed(1).setSourceType(getSourceType());
    }

    private void initView() {
        binding.swipeLayout.setColorSchemeColors(ResManager.getColor(R.color.bottom_navi_text_selected_color));
        // A pull-to-refresh reloads only the children of the selected category, not the category
        // strip.
        binding.swipeLayout.setOnRefreshListener(this::reloadSelectedChildren);

        BaseQuickAdapter categoryAdapter = getCategoryAdapter();
        PublicRecommendAdapter childAdapter = getChildAdapter();

        if (categoryAdapter == null || childAdapter == null) {
            return;
        }
        // The parent strip scrolls horizontally and gets spacing; the child list uses the default
        // vertical layout.
        categoryAdapter.setOnItemClickListener(this::onCategoryClick);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        addMarginDecoration(binding.recyclerViewParent);

        binding.recyclerViewParent.setLayoutManager(layoutManager);
        binding.recyclerViewParent.setAdapter(categoryAdapter);

        binding.recyclerViewChild.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerViewChild.setAdapter(childAdapter);
    }

    /**
     * Only forwards the clicked category's object id. The view model decides what follows.
     */
    private void onCategoryClick(BaseQuickAdapter adapter, View view, int position) {
        final SelectableFeed item = getCategoryAdapter().getItem(position);
        final String id = item.feed.getObjectId();
        getViewModel().switchActiveCategory(id);
    }

    /**
     * Turns the spinner on before the request and stops it in doFinally on success or error. The
     * Disposable from subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    private void loadChildren(String key) {
        setSwipeRefreshing();
        // Writes the parent key into the shared childQueryArgs, which the request built on the
        // next line reads.
        getViewModel().getChildQueryArgs().setParent(key);
        new SimpleCloudAction<>(new LoadPublicRecommendRequest(getCloudManager(), getViewModel().getChildQueryArgs())).build()
                .doFinally(this::stopSwipeRefreshing)
                .subscribe(this::onChildLoaded, this::onChildLoadError);
    }

    /**
     * Success path for the category request. The list goes through updateCategories with
     * showExtraData false.
     */
    private void onParentLoaded(FeedResult feedResult) throws Exception {
        updateCategories(feedResult.ensureList(), null, false);
    }

    /**
     * The "id" and "sourceType" keys are read back in onLazyInitView.
     */
    public static RecommendDetailFragment newInstance(String id, int sourceType) {
        RecommendDetailFragment fragment = new RecommendDetailFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("sourceType", sourceType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes an empty list together with the throwable, and updateCategories returns early on the
     * throwable with status Fail.
     */
    private void onParentLoadError(Throwable throwable) throws Exception {
        updateCategories(new FeedResult().ensureList(), throwable, false);
    }

    private void onChildLoaded(FeedResult feedResult) throws Exception {
        updateChildren(feedResult.ensureList(), null, false);

    }

    private void onChildLoadError(Throwable throwable) throws Exception {
        updateChildren(new FeedResult().ensureList(), throwable, false);
    }

    /**
     * Unlike loadChildren, the category load does not show the refresh spinner.
     */
    @SuppressLint("CheckResult")
    private void loadParentCategories() {
        new SimpleCloudAction<>(new LoadPublicRecommendRequest(getCloudManager(), getViewModel().getParentQueryArgs())).build()
                .subscribe(this::onParentLoaded, this::onParentLoadError);
    }

    /**
     * Only stops the spinner when no category is selected.
     */
    private void reloadSelectedChildren() {
        // The selection comes from scanning the view model's category data, not the adapter.
        final SelectableFeed selectedCategory = getSelectedCategory();
        if (selectedCategory == null ) {
            stopSwipeRefreshing();
            return;
        }
        loadChildren(selectedCategory.feed.getObjectId());
    }

    /**
     * After any feed subscription, the current category's children are reloaded so the list shows
     * their new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedSubscribedEvent(FeedSubscribedEvent event) {
        reloadSelectedChildren();
    }

    /**
     * Pops this screen only while it is visible, and only when the event's function maps to its
     * source type: RSS_RECOMMEND maps to 0 and every other function maps to 2. For example, with
     * sourceType 2, an RSS_RECOMMEND event gives 0 and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicRecommendSwitchClickEvent(PublicRecommendSwitchClickEvent event) {
        if (!isSupportVisible()) {
            return;
        }
        int type = event.function == Function.RSS_RECOMMEND ?
                0 : 2;
        if (type != getSourceType()) {
            return;
        }
        pop();
    }

    /**
     * Posts StartGroupSelectEvent on the global bus with the feed and this screen's source type;
     * whoever subscribes handles the group choice.
     */
    private void postGroupSelectEvent(Feed feed) {
        GlobalEventBus.getInstance().post(new StartGroupSelectEvent()
                .setFeed(feed)
                .setSourceType(getSourceType()));
    }

    public static void startGroupSelect(RecommendDetailFragment fragment, Feed feed) {
        fragment.postGroupSelectEvent(feed);
    }

    public RecommendDetailAdapter getCategoryAdapter() {
        if (categoryAdapter == null) {
            categoryAdapter = new RecommendDetailAdapter();
        }
        return categoryAdapter;
    }

    /**
     * The row type depends on position: one item gets SINGLE; otherwise the first is HEAD, the
     * last TAIL and the rest CENTER. For example, 3 items give HEAD, CENTER, TAIL.
     */
    public PublicRecommendAdapter getChildAdapter() {
        if (childAdapter == null) {
            childAdapter = new PublicRecommendAdapter() {
                @Override
                public int getItemType(@NonNull List<? extends Feed> data, int position) {
                    switch (CollectionUtils.getSize(data)) {
                        case 1:
                            return PublicRecommendViewType.EXPAND_CHILD_SINGLE.ordinal();
                        default:
                            if (position == 0) {
                                return PublicRecommendViewType.EXPAND_CHILD_HEAD.ordinal();
                            }
                            return position == CollectionUtils.getSize(data) - 1 ?
                                    PublicRecommendViewType.EXPAND_CHILD_TAIL.ordinal() : PublicRecommendViewType.EXPAND_CHILD_CENTER.ordinal();
                    }
                }

                // Subscribe and unsubscribe both start group selection for the feed.
                @Override
                public void subscribe(Feed feed) {
                    startGroupSelect(RecommendDetailFragment.this, feed);
                }

                @Override
                public void unsubscribe(Feed feed) {
                    startGroupSelect(RecommendDetailFragment.this, feed);
                }
            };
        }
        return childAdapter;
    }

    /**
     * Always fetched from the SubscriptionBundle singleton, not stored on the fragment.
     */
    public CloudManager getCloudManager() {
        return SubscriptionBundle.instance().getCloudManager();
    }

    public int getSourceType() {
        return sourceType;
    }

    public RecommendDetailViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRecommendDetailBinding.inflate(inflater);
        viewModel = new ViewModelProvider(this).get(RecommendDetailViewModel.class);
        // Registered here and unregistered in onDestroyView, so bus events reach the fragment only
        // while its view exists.
        GlobalEventBus.getInstance().register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        GlobalEventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        sourceId = getArguments().getString("id");
        sourceType = getArguments().getInt("sourceType");
        if (StringUtils.isNullOrEmpty(sourceId)) {
            return;
        }
        initQueryArgs();
        loadParentCategories();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come before initObserve, because the observers write into the adapter
        // fields that initView creates.
        initView();
        initObserve();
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
     * On an error or an empty sourceId it sets status Fail and stops. Otherwise each feed is
     * marked selected when its object id equals sourceId. For example, with sourceId "b" and feeds
     * a, b, c, only b is selected.
     */
    public void updateCategories(List<Feed> data, Throwable throwable, boolean showExtraData) {
        if (throwable != null) {
            getViewModel().setLoadMoreStatus(LoadMoreStatus.Fail);
            throwable.printStackTrace();
            return;
        }
        if (StringUtils.isNullOrEmpty(sourceId)) {
            getViewModel().setLoadMoreStatus(LoadMoreStatus.Fail);
            return;
        }
        ArrayList<SelectableFeed> listData = new ArrayList<>();
        for (Feed feed : data) {
            listData.add(new SelectableFeed().setFeed(feed).setSelected(StringUtils.safelyEquals(sourceId, feed.getObjectId())));
        }
        getViewModel().updateCategories(listData, showExtraData);
    }

    /**
     * A successful load always ends with status End, since the query limit fetches every item at
     * once.
     */
    public void updateChildren(List<Feed> data, Throwable throwable, boolean showExtraData) {
        if (throwable != null) {
            getViewModel().setLoadMoreStatus(LoadMoreStatus.Fail);
            throwable.printStackTrace();
            return;
        }
        getViewModel().updateItemList(data, showExtraData);
        getViewModel().setLoadMoreStatus(LoadMoreStatus.End);
    }

    /**
     * An empty or null list is ignored, so the previous strip stays. Children load only when the
     * view model reports an active category.
     */
    private void onCategoriesChanged(List<SelectableFeed> data) {
        if (CollectionUtils.isNullOrEmpty(data)) {
            return;
        }
        categoryAdapter.setList(data);
        if (getViewModel().getActiveCategory() == null) {
            return;
        }
        loadChildren(getViewModel().getActiveCategory().getObjectId());
    }

    /**
     * A null list is ignored. An empty one shows the empty layout through setEmptyView.
     */
    private void onItemListChanged(List<Feed> data) {
        if (data == null) {
            return;
        }
        childAdapter.setList(data);
        childAdapter.setEmptyView(R.layout.content_empty_layout);
    }
}

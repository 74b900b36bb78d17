/*
 * Searches the user's own sources of one source type by title and lists the matches. newInstance
 * stores the source type. onLazyInitView builds the query (webpage file type, parent "all", no
 * limit), opens the keyboard and hides the list until a search has finished. A search starts from
 * the keyboard's search action, a pull to refresh, or any FeedSubscribedEvent, and only one
 * request is kept because the previous Disposable is cancelled first. Results pass through the
 * view model's LiveData into the adapter, and row taps and subscribe controls post events on
 * GlobalEventBus rather than acting here.
 */
package com.vallezo.android.boox.subscription.ui;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.base.SimpleCloudAction;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.databinding.FragmentSearchSubSourceBinding;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.subscription.adapter.PublicRecommendAdapter;
import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.data.PublicRecommendViewType;
import com.vallezo.android.boox.subscription.event.FeedSubscribedEvent;
import com.vallezo.android.boox.subscription.event.StartGroupSelectEvent;
import com.vallezo.android.boox.subscription.event.StartSourceContentEvent;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.request.LoadMySourcesRequest;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.boox.subscription.viewmodel.PublicRecommendViewModel;
import com.vallezo.android.sdk.base.utils.ViewUtils;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.request.cloud.RxBaseCloudRequest;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订阅源搜索
 */
public class SubSourceSearchFragment extends BaseFragment {

    private FragmentSearchSubSourceBinding binding;
    private PublicRecommendViewModel viewModel;
    private PublicRecommendAdapter adapter;
    /**
     * Read from the arguments in onLazyInitView; it filters the query and goes into every
     * StartGroupSelectEvent.
     */
    private int sourceType;
    /**
     * Holds the running search so a new search, clearing, or view destruction can cancel it.
     */
    private Disposable searchDisposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSearchSubSourceBinding.inflate(inflater);
        viewModel = new ViewModelProvider(this).get(PublicRecommendViewModel.class);
        // Paired with unregister in onDestroyView, so FeedSubscribedEvent only reaches a live
        // view.
        GlobalEventBus.getInstance().register(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // The observer is attached here, before onLazyInitView, so no result can arrive before it
        // is listening.
        initObserve();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Without arguments the query is not initialised and the keyboard is not opened.
        if (getArguments() == null) {
            return;
        }
        sourceType = getArguments().getInt("sourceType");
        initQueryArgs();
        // The keyboard opens at once so the user can type without tapping the field first.
        showSoftInput(binding.editSearch);
        // The list stays hidden until onSearchFinished, so the empty-content layout is not shown
        // before any search has run.
        ViewUtils.setViewVisibleOrInvisible(binding.recyclerView, false);
    }

    public void initQueryArgs() {
        getViewModel().getQueryArgs().setFileType(FeedQuery.FILE_TYPE_WEBPAGE).setLimit(Integer.MAX_VALUE)
                .setSourceType(getSourceType()).setParent("all");
    }

    public int getSourceType() {
        return sourceType;
    }

    public CloudManager getCloudManager() {
        return SubscriptionBundle.instance().getCloudManager();
    }

    public RxBaseCloudRequest<FeedResult> getLoadRequest() {
        // A new request is built on each call, so it picks up the title that performSearch has
        // just written into the query.
        return new LoadMySourcesRequest(getCloudManager(), getViewModel().getQueryArgs());
    }

    @Override
    public void onDestroyView() {
        // Cancelling first stops a late result from touching a binding that is being destroyed.
        if (!RxUtils.isDisposed(searchDisposable)) {
            searchDisposable.dispose();
        }
        hideSoftInput();
        GlobalEventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    private void initView() {
        binding.swipeLayout.setColorSchemeColors(ResManager.getColor(R.color.bottom_navi_text_selected_color));
        binding.swipeLayout.setOnRefreshListener(this::performSearch);
        binding.editSearch.setOnEditorActionListener(this::onEditorAction);
        RxView.onShortClick(binding.ivQuit, this::onNavigateBack);
        RxView.onShortClick(binding.ivClear, this::onClearClicked);
        // Creating the adapter here also attaches the row click listener in getAdapter.
        PublicRecommendAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        setupItemDecoration(binding.recyclerView);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
    }

    private void initObserve() {
        getViewModel().getItemListData().observe(getViewLifecycleOwner(), this::onItemListChanged);
    }

    public static void startGroupSelect(SubSourceSearchFragment fragment, Feed model) {
        fragment.postStartGroupSelectEvent(model);
    }

    public PublicRecommendViewModel getViewModel() {
        return viewModel;
    }

    private void setupItemDecoration(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Views without an adapter position, such as items being removed, get no offsets.
                if (parent.getChildLayoutPosition(view) == RecyclerView.NO_POSITION) {
                    return;
                }
                // Half the margin goes on each side; if the dimension is 15px, the int cast
                // truncates 7.5 and each side gets 7px.
                outRect.left = outRect.right = ((int) (ResManager.getDimension(R.dimen.note_item_decoration_margin) / 2));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedSubscribedEvent(FeedSubscribedEvent event) {
        // Any subscription change reruns the search with the current text, so the list reflects
        // it; with an empty field this shows the empty-input toast instead.
        performSearch();
    }

    private void clearSearch() {
        binding.editSearch.setText("");
        // The running request is cancelled so its result cannot refill the list after it has been
        // cleared.
        if (!RxUtils.isDisposed(searchDisposable)) {
            searchDisposable.dispose();
        }
        // An empty, non-failed result replaces the list, which then shows the empty layout.
        updateSearchResult(new FeedResult().ensureList(), null, false);
    }

    private void onClearClicked(View view) {
        clearSearch();
    }
    public void onNavigateBack(View view) {
        requireActivity().onBackPressed();
    }

    public void updateSearchResult(List<Feed> data, Throwable e, boolean append) {
        // On failure only the load status changes, and the rows already shown stay.
        if (e != null) {
            // Set state to fail
            getViewModel().setLoadMoreStatus(LoadMoreStatus.Fail);
            e.printStackTrace();
            return;
        }
        for (Feed item : data) {
            // Results come from the user's own sources, so each is marked SUBSCRIBED before
            // display whatever state it arrived with.
            item.subState = Feed.SUBSCRIBED;
        }
        getViewModel().updateItemList(data, append);
    }

    private void onBackClicked(View view) {
        requireActivity().onBackPressed();
    }

    private PublicRecommendAdapter getAdapter() {
        if (adapter == null) {
            adapter = new PublicRecommendAdapter() {
                @Override
                public int getItemType(@NonNull List<? extends Feed> data, int position) {
                    // A single result uses the single style; otherwise the first row is head, the
                    // last is tail and the rest are center, so 3 results give head, center, tail.
                    if (CollectionUtils.getSize(data) == 1) {
                        return PublicRecommendViewType.EXPAND_CHILD_SINGLE.ordinal();
                    }
                    if (position == 0) {
                        return PublicRecommendViewType.EXPAND_CHILD_HEAD.ordinal();
                    }
                    if (position == CollectionUtils.getSize(data) - 1) {
                        return PublicRecommendViewType.EXPAND_CHILD_TAIL.ordinal();
                    }
                    return PublicRecommendViewType.EXPAND_CHILD_CENTER.ordinal();
                }

                @Override
                public void subscribe(Feed model) {
                    // Both subscribe and unsubscribe post the same StartGroupSelectEvent, leaving
                    // the choice of group to whoever handles it.
                    startGroupSelect(SubSourceSearchFragment.this, model);
                }

                @Override
                public void unsubscribe(Feed model) {
                    startGroupSelect(SubSourceSearchFragment.this, model);
                }
            };
            // Runs only when the adapter is first built, so the click listener is attached once.
            addAdapterClickEvent();
        }
        return adapter;
    }

    public void addAdapterClickEvent() {
        adapter.setOnItemClickListener(this::onSourceItemClicked);
    }

    private void onSourceItemClicked(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Uses the typed field rather than the callback's adapter so the item comes back as a Feed
        // without a cast; both refer to the same adapter.
        Feed model = this.adapter.getItem(position);
        GlobalEventBus.getInstance().post(new StartSourceContentEvent(model));
    }

    private void onItemListChanged(List<Feed> itemList) {
        if (itemList == null) {
            return;
        }
        adapter.setList(itemList);
        // The empty layout is set after the list so it appears only when the new list has no rows.
        adapter.setEmptyView(R.layout.content_empty_layout);
    }

    private void setSwipeRefreshing() {
        binding.swipeLayout.setRefreshing(true);
    }

    private void stopSwipeRefreshing() {
        if (binding.swipeLayout.isRefreshing()) {
            binding.swipeLayout.setRefreshing(false);
        }
    }

    @SuppressLint("CheckResult")
    private void performSearch() {
        if (!RxUtils.isDisposed(searchDisposable)) {
            searchDisposable.dispose();
        }
        // The trimmed text is stored in the query before the empty check, so an empty search still
        // overwrites the previous title.
        String searchText = StringUtils.trim(binding.editSearch.getText().toString());
        getViewModel().getQueryArgs().title = searchText;
        if (StringUtils.isNullOrEmpty(searchText)) {
            ToastUtils.show(ResManager.getString(R.string.input_empty));
            // The spinner may already be on from a pull gesture, so it is turned off even though
            // nothing loads.
            stopSwipeRefreshing();
            return;
        }
        // The keyboard is hidden before loading so it does not cover the results.
        hideSoftInput();
        setSwipeRefreshing();
        // Each result replaces the list; doFinally runs on success and on error.
        searchDisposable = new SimpleCloudAction<>(getLoadRequest()).build()
                .doFinally(this::onSearchFinished)
                .subscribe(this::onSearchSuccess, this::onSearchError);
    }

    private void onSearchFinished() throws Exception {
        stopSwipeRefreshing();
        // The list becomes visible after the first finished search, even if it failed.
        ViewUtils.setViewVisibleOrInvisible(binding.recyclerView, true);
    }

    private void onSearchSuccess(FeedResult data) throws Exception {
        updateSearchResult(data.ensureList(), null, false);
    }

    private void onSearchError(Throwable throwable) throws Exception {
        updateSearchResult(new FeedResult().ensureList(), throwable, false);
    }

    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // Only the keyboard's search action starts a search; other actions are ignored.
            case EditorInfo.IME_ACTION_SEARCH:
                performSearch();
                return false;
        }
        return false;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        handleEditorAction(v, actionId, event);
        // Always returning false lets the system keep its default handling of the editor action.
        return false;
    }

    private void postStartGroupSelectEvent(Feed model) {
        // The handler receives both the feed and this fragment's source type.
        GlobalEventBus.getInstance().post(new StartGroupSelectEvent().setFeed(model).setSourceType(getSourceType()));
    }

    public static SubSourceSearchFragment newInstance(int sourceType) {
        SubSourceSearchFragment fragment = new SubSourceSearchFragment();
        Bundle bundle = new Bundle();
        // Read back under the same key in onLazyInitView.
        bundle.putInt("sourceType", sourceType);
        fragment.setArguments(bundle);
        return fragment;
    }
}

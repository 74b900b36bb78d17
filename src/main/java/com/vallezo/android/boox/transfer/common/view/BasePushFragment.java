/*
 * Abstract base for push list screens; subclasses supply the adapter and view model. onCreateView
 * inflates the binding, then wires the action bar (page switch popup, back, more menu) and the
 * RecyclerView. Pull-to-refresh runs reloadData, which checks login and then calls
 * loadData(false). loadData does nothing here, so data arrives only where a subclass overrides it
 * and feeds updateItemList. updateItemList writes items and a load-more status into the view
 * model, and observers copy both back into the adapter. Selection mode lives in the view model,
 * and two XToast bars are shown while it is on.
 */
package com.vallezo.android.boox.transfer.common.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.hjq.toast.ToastUtils;
import com.hjq.xtoast.XToast;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.action.LoadAccountAction;
import com.vallezo.android.boox.common.adapter.ExpandSelectionAdapter;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.data.TitleSwitchItemBean;
import com.vallezo.android.boox.common.event.FunctionEvent;
import com.vallezo.android.boox.common.model.BaseViewModel;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.PopupWindowUtils;
import com.vallezo.android.boox.common.view.ContextPopupMenu;
import com.vallezo.android.boox.common.view.ExpandPopupWindow;
import com.vallezo.android.boox.common.view.NormalExpandItemDecoration;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.databinding.FragmentPushBinding;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.message.action.ResumeMessageReplicatorAction;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.sdk.base.utils.ViewUtils;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.ResManager;

import app.transfer.listeners.PushBackClickListener;
import app.transfer.listeners.PushItemRemoveListener;
import app.transfer.listeners.PushPopupMenuItemListener;
import app.transfer.listeners.PushSwitchWindowClickListener;
import app.transfer.listeners.PushToastClickListener;
import app.transfer.listeners.PushToggleAllClickListener;
import app.transfer.listeners.PushUpdateConsumer;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BasePushFragment<T> extends BaseFragment {

    /**
     * Assigned in onCreateView, so every method that reads it needs the view to have been created
     * first.
     */
    public FragmentPushBinding binding;
    /**
     * Caches one popup per menu resource id, so each menu is built on its first show and its check
     * state persists across later shows.
     */
    public final Map<Integer, ContextPopupMenu> popupMenuMap = new LinkedHashMap<>();
    /**
     * These two bars are non-null only between enterMultipleSelection and
     * hideMultiSelectActionView, which cancels them and clears the reference.
     */
    public XToast multiSelectionBottomActionView;
    public XToast multiSelectionTopActionView;

    /**
     * Hook that adds no decoration by default; it runs before the layout manager and adapter are
     * attached.
     */
    public void addDecoration(RecyclerView recyclerView) {

    }

    /**
     * May return null, in which case initListView leaves the list without an adapter or observers.
     */
    public abstract SelectableProviderMultiAdapter<T> getAdapter();

    /**
     * Tags the view with the chosen item's id and, when titleRequired, shows that item's title, so
     * the view reflects the current choice.
     */
    public void bindMenuToView(TextView textView, @MenuRes int menuRes, boolean titleRequired) {
        bindMenuToView(textView, menuRes, item -> {
            textView.setTag(item.getItemId());
            if (titleRequired) {
                textView.setText(item.getTitle());
            }
        });
    }

    /**
     * A null result stops initListView before any observer or refresh listener is registered.
     */
    public abstract BaseViewModel<T> getViewModel();

    /**
     * Loads the account, resumes the message replicator, then passes the login flag to the
     * consumer. Any error in that chain, including one thrown by the consumer, only stops the
     * refresh spinner. The disposable is dropped, hence the suppressed CheckResult.
     */
    @SuppressLint("CheckResult")
    public void checkAccountLogin(Consumer<Boolean> consumer) {
        new LoadAccountAction().build()
                .flatMap(model -> new ResumeMessageReplicatorAction().build())
                .map(v -> AccountBundle.getInstance().isAlreadyLogin())
                .doOnNext(consumer)
                .subscribe(v -> { }, throwable -> stopSwipeRefreshing());
    }

    public void enterMultipleSelection() {
        // Returns early when selection is already on, so the two bars are never created twice.
        if (getViewModel().getSelectionMode().getValue()) {
            return;
        }
        getViewModel().setSelectionMode(true);

        // Integer.MAX_VALUE keeps the bar until it is cancelled, and a zero dim amount leaves the
        // list behind it undimmed.
        multiSelectionBottomActionView = new XToast<>(requireActivity())
                .setView(R.layout.push_multi_selection_action)
                .setDuration(Integer.MAX_VALUE)
                .setOutsideTouchable(true)
                .setBackgroundDimAmount(0)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Handlers are attached before show; the base bottom handler attaches none.
        setSelectionBottomActionItemClick(multiSelectionBottomActionView);
        multiSelectionBottomActionView.show();

        multiSelectionTopActionView = new XToast<>(requireActivity())
                .setView(R.layout.note_multi_selection_top_action)
                .setDuration(Integer.MAX_VALUE)
                .setOutsideTouchable(true)
                .setBackgroundDimAmount(0)
                .setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        setSelectionTopActionItemClick(multiSelectionTopActionView);
        multiSelectionTopActionView.show();
    }

    /**
     * Turns the spinner on, passes each emission to onNextConsumer and hands errors to a
     * PushUpdateConsumer built with the loadMore flag. doFinally clears the spinner on completion,
     * error or disposal. The empty error subscriber keeps errors from reaching RxJava's global
     * handler.
     */
    @SuppressLint("CheckResult")
    public <E> void executeLoadAction(RxBaseAction<E> loadAction, boolean loadMore, Consumer<E> onNextConsumer) {
        setSwipeRefreshing();
        loadAction.build()
                .doFinally(this::stopSwipeRefreshing)
                .doOnNext(onNextConsumer)
                .doOnError(new PushUpdateConsumer(this, loadMore))
                .subscribe(v -> { }, throwable -> { });
    }

    public Function getCurrentFunction() {
        return Function.PUSH;
    }

    /**
     * Builds two entries and marks active the one whose function equals getCurrentFunction(). A
     * subclass returning SCREENSAVER therefore highlights the second entry.
     */
    public List<TitleSwitchItemBean> getSwitchTitleBeans() {
        List<TitleSwitchItemBean> beans = new ArrayList<>();
        beans.add(TitleSwitchItemBean.createSwitchItemBean(Function.PUSH, R.string.option_file, false));
        beans.add(TitleSwitchItemBean.createSwitchItemBean(Function.SCREENSAVER, R.string.option_screensaver, false));

        for (TitleSwitchItemBean bean : beans) {
            bean.setActive(bean.getFunction() == getCurrentFunction());
        }
        return beans;
    }

    /**
     * Parent scope passed to the select-all calls; null here.
     */
    public String getCurrentParentId() {
        return null;
    }

    /**
     * Cancels only bars that are currently showing. A bar that exists but is not shown keeps its
     * reference. The method returns true in every case.
     */
    public boolean hideMultiSelectActionView() {
        if (multiSelectionBottomActionView != null && multiSelectionBottomActionView.isShow()) {
            multiSelectionBottomActionView.cancel();
            multiSelectionBottomActionView = null;
        }
        if (multiSelectionTopActionView != null && multiSelectionTopActionView.isShow()) {
            multiSelectionTopActionView.cancel();
            multiSelectionTopActionView = null;
        }
        return true;
    }

    /**
     * Passing null items with the throwable makes updateItemList set the Fail status and leave the
     * current items alone.
     */
    public void onLoadError(boolean isAppendLoad, Throwable throwable) {
        updateItemList(null, throwable, isAppendLoad);
    }

    /**
     * setHasFixedSize tells RecyclerView that its own size does not change with adapter content.
     */
    public GridLayoutManager initDefaultLayoutManager(RecyclerView recyclerView, int columnCount) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columnCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        return layoutManager;
    }

    public void initFuncView() {
        RxView.onShortClick(binding.contextMenuTv, new PushSwitchWindowClickListener(this));
        RxView.onShortClick(binding.ivBack, new PushBackClickListener(this));
        // null selects the View overload, because a boolean parameter cannot take null; no extra
        // consumer is given for this menu.
        bindMenuToView(binding.ivMore, R.menu.menu_push_more, null);
    }

    public void initListView() {
        binding.swipeLayout.setColorSchemeColors(ResManager.getColor(R.color.bottom_navi_text_selected_color));
        RecyclerView recyclerView = binding.recyclerview;
        addDecoration(recyclerView);
        // The first span count is computed for list mode (false); the grid-type observer
        // recomputes it once the view model's value arrives.
        GridLayoutManager layoutManager = initDefaultLayoutManager(recyclerView,
                com.vallezo.android.boox.common.utils.ViewUtils.getSpanCount(getContext(), recyclerView, false));

        SelectableProviderMultiAdapter<T> adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.setOnItemRemoveListener(new PushItemRemoveListener(this));
        // Reaching the end of the list calls loadMoreData, which requests the next page only if
        // items already exist.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMoreData);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onAdapterItemClick(adapter, quickAdapter, view, position));
        recyclerView.setAdapter(adapter);

        BaseViewModel<T> viewModel = getViewModel();
        if (viewModel == null) {
            return;
        }

        // All observers are bound to the view lifecycle, so they detach when the view is destroyed
        // and a recreated view registers fresh ones.
        viewModel.getGridViewType().observe(getViewLifecycleOwner(), grid -> onGridViewTypeChanged(layoutManager, grid));
        viewModel.getItemListData().observe(getViewLifecycleOwner(), itemList -> {
            // A null list is ignored and the adapter keeps its old items. An empty list replaces
            // the items and shows the empty layout.
            if (itemList == null) {
                return;
            }
            adapter.setList(itemList);
            adapter.setEmptyView(R.layout.content_empty_layout);
        });
        // Any status change also ends the pull-to-refresh spinner, whether it reports success,
        // failure or the end of data.
        viewModel.getLoadMoreStatus().observe(getViewLifecycleOwner(), status -> {
            adapter.setLoadMoreStatus(status);
            binding.swipeLayout.setRefreshing(false);
        });
        viewModel.getSelectionMode().observe(getViewLifecycleOwner(), selectMode -> onSelectionModeChanged(adapter, selectMode));
        // Swipe triggers reloadData, then the login check, then loadData(false).
        binding.swipeLayout.setOnRefreshListener(this::reloadData);
    }

    public void initView() {
        initFuncView();
        initListView();
    }

    public void loadMoreData() {
        // No paging while the list is empty, so the first page must come from a reload. With 0
        // items nothing happens; with 20 items loadData(true) runs.
        if (getViewModel().getItemListSize() <= 0) {
            return;
        }
        loadData(true);
    }

    private void onAdapterItemClick(SelectableProviderMultiAdapter<T> adapter, BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
        // In selection mode, taps on selectable items only toggle them. Other taps, including
        // those on unselectable items in selection mode, go to onItemClick.
        if (adapter.isSelectionMode() && adapter.isSelectable(position)) {
            adapter.toggleSelectItem(adapter.getItem(position));
            return;
        }
        onItemClick(adapter.getItem(position));
    }

    public void onBackButtonTap(View view) {
        requireActivity().onBackPressed();
    }

    private void onBackButtonClick(View view) {
        requireActivity().onBackPressed();
    }

    private void onCancelClick(XToast v, View view) {
        quitSelectionMode();
    }

    public void onCancelOption(XToast v, View view) {
        quitSelectionMode();
    }

    private void onGridViewTypeChanged(GridLayoutManager layoutManager, Boolean grid) {
        viewTypeChanged(grid, layoutManager);
    }

    private void onItemListError(boolean isAppendLoad, Throwable throwable) throws Exception {
        updateItemList(null, throwable, isAppendLoad);
    }

    public void onItemRemove(BaseQuickAdapter<?, ?> quickAdapter, int position) {
        getViewModel().removeAt(position);
    }

    private void onItemRemoved(BaseQuickAdapter<?, ?> quickAdapter, int position) {
        getViewModel().removeAt(position);
    }

    public void onSwitchButtonTap(View view) {
        showSwitchWindow(binding.actionBarLayout);
    }

    private void onSwitchButtonClick(View view) {
        showSwitchWindow(binding.actionBarLayout);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a container; the result is returned as the fragment's root.
        binding = FragmentPushBinding.inflate(inflater);
        initView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bars are shown over the activity and never time out, so they are cancelled here or
        // they would outlive the view.
        hideMultiSelectActionView();
    }

    public void onItemClick(T item) {

    }

    @SuppressLint("NonConstantResourceId")
    public void onMenuItemClick(MenuItem menuItem) {
        // Only the view switch option is handled; every other id falls through without effect.
        switch (menuItem.getItemId()) {
            case R.id.option_view_switch:
                getViewModel().toggleViewType();
        }
    }

    /**
     * Runs the supplied consumer safely first, then the shared handler, and always reports the
     * item as consumed.
     */
    private boolean onMenuItemSelected(Consumer<MenuItem> consumer, MenuItem item) {
        RxUtils.acceptItemSafety(consumer, item);
        onMenuItemClick(item);
        return true;
    }

    public boolean onPopupMenuItemClick(Consumer<MenuItem> consumer, MenuItem item) {
        onMenuItemSelected(consumer, item);
        return true;
    }

    private void onLoadMoreStatusChanged(SelectableProviderMultiAdapter<T> adapter, LoadMoreStatus loadMoreStatus) {
        adapter.setLoadMoreStatus(loadMoreStatus);
        binding.swipeLayout.setRefreshing(false);
    }

    /**
     * A logged-in user gets a fresh first page. Otherwise a toast is shown and the spinner,
     * already started by the swipe, is stopped here because no load will stop it.
     */
    private void onLoginChecked(Boolean isLogged) throws Exception {
        if (isLogged) {
            reloadDataImpl();
        } else {
            ToastUtils.show(R.string.need_login);
            stopSwipeRefreshing();
        }
    }

    private void onSelectionModeChanged(SelectableProviderMultiAdapter<T> adapter, Boolean selectMode) {
        // The floating button is hidden while selecting and shown again when selection ends.
        ViewUtils.setViewVisibleOrGone(binding.fab, !selectMode);
        adapter.setSelectionMode(selectMode);
    }

    private void onSwitchItemClick(ExpandSelectionAdapter adapter, ExpandPopupWindow popupWindow, BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
        TitleSwitchItemBean item = adapter.getItem(position);
        // Picking the page already shown only closes the popup, without posting an event or
        // leaving selection mode.
        if (item.getFunction() != getCurrentFunction()) {
            switchFunctionPage(item.getFunction());
        }
        PopupWindowUtils.dismiss(popupWindow);
    }

    private void onToggleAllClick(XToast v, View view) {
        toggleAllSelection();
    }

    public void onToggleAllOption(XToast v, View view) {
        toggleAllSelection();
    }

    @SuppressLint("CheckResult")
    public void loadData(boolean loadMore) {
    }

    /**
     * Entry point for a full reload; the actual load runs only after the login check passes.
     */
    public void reloadData() {
        checkAccountLogin(this::onLoginChecked);
    }

    public void reloadDataImpl() {
        loadData(false);
    }

    public void setSelectionBottomActionItemClick(XToast xToast) {

    }

    public void setSelectionTopActionItemClick(XToast xToast) {
        xToast.setOnClickListener(R.id.option_all, new PushToggleAllClickListener(this))
                .setOnClickListener(R.id.option_cancel, new PushToastClickListener(this));
    }

    public void setSwipeRefreshing() {
        binding.swipeLayout.setRefreshing(true);
    }

    public void showSwitchWindow(View view) {
        ExpandSelectionAdapter adapter = new ExpandSelectionAdapter();
        ExpandPopupWindow popupWindow = new ExpandPopupWindow(requireContext(), new NormalExpandItemDecoration(), adapter);
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> onSwitchItemClick(adapter, popupWindow, quickAdapter, itemView, position));
        popupWindow.setBeans(getSwitchTitleBeans());
        popupWindow.showPopWindow(view);
    }

    public void stopSwipeRefreshing() {
        // Changes the layout only when it is refreshing, so repeated calls are harmless.
        if (binding.swipeLayout.isRefreshing()) {
            binding.swipeLayout.setRefreshing(false);
        }
    }

    public void switchFunctionPage(Function function) {
        GlobalEventBus.getInstance().post(new FunctionEvent(function));
        // Posts the page change first, then leaves selection mode so the bars do not remain over
        // the next page.
        quitSelectionMode();
    }

    public void quitSelectionMode() {
        // The bars are cancelled even when the flag is already false, and the flag is only written
        // when it actually changes.
        hideMultiSelectActionView();
        if (getViewModel().getSelectionMode().getValue()) {
            getViewModel().setSelectionMode(false);
        }
    }

    public void toggleAllSelection() {
        // When not already in select-all mode, a partial selection is cleared first. With 3 of 10
        // items chosen, the toggle therefore starts from none rather than from those 3.
        if (!getAdapter().isSelectedAllMode(getCurrentParentId())) {
            getAdapter().clearAllSelection();
        }
        getAdapter().toggleAllSelection(getCurrentParentId());
    }

    public void updateItemList(List<T> items, Throwable throwable, boolean loadMore) {
        // On error the status becomes Fail, the stack trace is printed and the existing items are
        // left untouched.
        if (throwable != null) {
            getViewModel().setLoadMoreStatus(LoadMoreStatus.Fail);
            throwable.printStackTrace();
            return;
        }
        getViewModel().updateItemList(items, loadMore);
        // End only when an appended page comes back null or empty. With loadMore true and an empty
        // page the status is End; with loadMore false and an empty list it is Complete.
        getViewModel().setLoadMoreStatus(loadMore && CollectionUtils.isNullOrEmpty(items) ? LoadMoreStatus.End : LoadMoreStatus.Complete);

    }

    public void viewTypeChanged(boolean grid, RecyclerView.LayoutManager layoutManager) {
        // The span count is recomputed only for a grid manager, but notifyDataChanged runs in
        // either case so the items rebind.
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = com.vallezo.android.boox.common.utils.ViewUtils.getSpanCount(getContext(), binding.recyclerview, grid);
            ((GridLayoutManager) layoutManager).setSpanCount(spanCount);
        }
        getViewModel().notifyDataChanged();
    }

    public void bindMenuToView(View view, @MenuRes int menuId, Consumer<MenuItem> menuItemClicked) {
        // A short click opens the popup for this menu, anchored at the clicked view.
        RxView.onShortClick(view, v -> showPopupMenu(menuId, menuItemClicked, v));
    }

    private void showPopupMenu(int menuId, Consumer<MenuItem> onMenuItemClicked, View view) {
        // The first show builds the menu anchored at that view and registers the two ascending
        // options as checkable, with create-ascending starting unchecked. Later shows reuse that
        // instance and its anchor.
        if (!popupMenuMap.containsKey(menuId)) {
            ContextPopupMenu popupMenu = new ContextPopupMenu(view, menuId)
                    .setCheckIdList(Arrays.asList(R.id.option_create_asc, R.id.option_title_asc))
                    .addInitIdCheckStatus(R.id.option_create_asc, false);
            popupMenu.setOnMenuItemClickListener(new PushPopupMenuItemListener(this, onMenuItemClicked));
            popupMenuMap.put(menuId, popupMenu);
        }
        popupMenuMap.get(menuId).show();
    }

}

/*
 * Shows pushed screensaver images as a list or a two-column staggered grid, loading them through
 * LoadPushScreensaverAction with the ProductQuery held in its view model. Loading starts in
 * onLazyInitView and again on each PushDataReloadEvent, which arrives only while the fragment is
 * visible, because it registers with the global event bus in onSupportVisible and unregisters in
 * onSupportInvisible. Sort menu items write sortBy and sortOrder into that query and reload, and
 * reloadDataImpl first resets the query offset. Delete and re-push act on the adapter's selection
 * helper, then leave selection mode and reload.
 */
package com.vallezo.android.boox.transfer.screensaver.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hjq.toast.ToastUtils;
import com.hjq.xtoast.XToast;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.data.ViewType;
import com.vallezo.android.boox.common.model.BaseViewModel;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.note.view.StaggeredDividerItemDecoration;
import com.vallezo.android.boox.transfer.PushSearchActivity;
import com.vallezo.android.boox.transfer.common.event.PushDataReloadEvent;
import com.vallezo.android.boox.transfer.common.model.ProductQuery;
import com.vallezo.android.boox.transfer.common.view.BasePushFragment;
import com.vallezo.android.boox.transfer.push.action.DeletePushRecordsAction;
import com.vallezo.android.boox.transfer.push.action.RePushProductAction;
import com.vallezo.android.boox.transfer.screensaver.action.CreateNewScreensaverAction;
import com.vallezo.android.boox.transfer.screensaver.action.LoadPushScreensaverAction;
import com.vallezo.android.boox.transfer.screensaver.view.ScreenSaverListAdapter;
import com.vallezo.android.boox.transfer.utils.QueryUtils;
import com.vallezo.android.sdk.cloud.common.Constant;
import com.vallezo.android.sdk.cloud.data.ResultListData;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.data.utils.ResultCode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScreenSaverFragment extends BasePushFragment<PushProduct> {
    private ScreenSaverListAdapter adapter;

    private StaggeredDividerItemDecoration dividerDecoration;

    /**
     * Holds one ProductQuery in LiveData; getQueryArgs returns that same object, and callers
     * change its fields in place rather than posting a new value.
     */
    public static class ScreenSaverViewModel extends BaseViewModel<PushProduct> {
        private final MutableLiveData<ProductQuery> queryArgsLiveData = new MutableLiveData<>(new ProductQuery());

        public ScreenSaverViewModel(@NonNull Application application) {
            super(application);
            // New view models start with sortOrder false until a sort menu item overwrites it in
            // applySort.
            getQueryArgs().sortOrder = false;
        }

        public ProductQuery getQueryArgs() {
            return queryArgsLiveData.getValue();
        }
    }

    private ScreenSaverViewModel viewModel;

    @Override
    public void addDecoration(RecyclerView recyclerView) {
        // The instance is kept in dividerDecoration so viewTypeChanged can remove it and add it
        // back when the layout switches.
        recyclerView.addItemDecoration(dividerDecoration = new StaggeredDividerItemDecoration());
    }

    @Override
    public void onItemClick(PushProduct pushProduct) {

    }

    @Override
    public SelectableProviderMultiAdapter<PushProduct> getAdapter() {
        if (adapter == null) {
            // Built lazily once per fragment. Each item's view type is read from the view model's
            // grid flag when the item is bound, and the span count of 2 matches the two columns of
            // the staggered layout.
            adapter = new ScreenSaverListAdapter() {
                @Override
                public int getDefItemViewType(int position) {
                    if (getViewModel().isGridViewType()) {
                        return ViewType.GRID.ordinal();
                    }
                    return ViewType.LIST.ordinal();
                }

                @Override
                public void onItemLongClickImpl(View sourceView) {
                    // A long press on any item puts the fragment into multi-selection mode.
                    enableMultipleSelection(ScreenSaverFragment.this);
                }
            }.setspanCount(2);
        }

        return adapter;
    }

    @Override
    public Function getCurrentFunction() {
        return Function.SCREENSAVER;
    }

    @Override
    public BaseViewModel<PushProduct> getViewModel() {
        return viewModel;
    }

    @Override
    public void initFuncView() {
        super.initFuncView();

        binding.contextMenuTv.setText(R.string.option_screensaver);

        RxView.onClick(binding.ivSearch, view -> openSearchPage(view));

        // The floating button starts the create-screensaver flow.
        RxView.onShortClick(binding.fab, v -> createNewScreensaver());
    }

    @Override
    public void initListView() {
        super.initListView();
        // Replaces whatever layout manager the list has with the two-column staggered grid, so the
        // screen opens in grid form.
        initStaggeredLayoutManager();
    }

    @Override
    public void initView() {
        super.initView();

        // Paging through the adapter's load-more module is turned off, so the list is filled by
        // explicit loads.
        getAdapter().getLoadMoreModule().setEnableLoadMore(false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadData(final boolean next) {
        // The same next flag goes to executeLoadAction and, as the scrollToPosition argument, to
        // updateItemList.
        executeLoadAction(new LoadPushScreensaverAction(viewModel.getQueryArgs()), next,
                resultListData -> updateItemListFromData(next, resultListData));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment and created before the base onCreateView runs, so getViewModel()
        // is not null during it.
        viewModel = new ViewModelProvider(this).get(ScreenSaverViewModel.class);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The first load waits for lazy init instead of running when the view is created.
        reloadData();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onMenuItemClick(MenuItem item) {
        super.onMenuItemClick(item);

        // The ascending and descending items share one case; the direction is the item's checked
        // state, passed as sortOrder. Title sorting uses the SDK's QueryUtils, and creation
        // sorting uses this package's QueryUtils.
        switch (item.getItemId()) {
            case R.id.option_title_asc:
            case R.id.option_title_desc:
                applySort(com.vallezo.android.sdk.data.utils.QueryUtils.sortByName(), item.isChecked());
                break;

            case R.id.option_create_asc:
            case R.id.option_create_desc:
                applySort(QueryUtils.defaultSortBy(), item.isChecked());
                break;
        }
    }

    /**
     * Delivered on the main thread, so reloadData can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushDataReloadEvent(PushDataReloadEvent event) {
        reloadData();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        GlobalEventBus.getInstance().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        GlobalEventBus.getInstance().register(this);
    }

    @Override
    public void reloadDataImpl() {
        // The offset is cleared before the base reload runs, so the reload asks for the first
        // page, not the page after the last one loaded.
        viewModel.getQueryArgs().resetOffset();
        super.reloadDataImpl();
    }

    @Override
    public void setSelectionBottomActionItemClick(XToast toast) {
        super.setSelectionBottomActionItemClick(toast);
        // The move button re-pushes the selected records.
        toast.setOnClickListener(R.id.option_delete, (clickedToast, view) -> deleteSelectedRecords());
        toast.setOnClickListener(R.id.option_move, (clickedToast, view) -> rePushSelected());
    }

    @Override
    public void viewTypeChanged(boolean grid, RecyclerView.LayoutManager layoutManager) {
        super.viewTypeChanged(grid, layoutManager);

        // Nothing to rebind if the adapter has never been created.
        if (adapter == null) {
            return;
        }

        // Grid mode uses the staggered manager plus the divider. List mode uses a one-span default
        // manager and drops the divider.
        if (grid) {
            initStaggeredLayoutManager();
            binding.recyclerview.addItemDecoration(dividerDecoration);
        } else {
            initDefaultLayoutManager(binding.recyclerview, 1);
            binding.recyclerview.removeItemDecoration(dividerDecoration);
        }
        // Setting the adapter again makes the RecyclerView rebind every item, so
        // getDefItemViewType returns the type that matches the new mode.
        binding.recyclerview.setAdapter(getAdapter());
    }

    public static void enableMultipleSelection(ScreenSaverFragment fragment) {
        fragment.enterMultipleSelection();
    }

    private void createNewScreensaver() {
        new CreateNewScreensaverAction(this.requireActivity())
                .setRequestCodeBase(9)
                .setFilterImage(true)
                .execute();
    }

    @SuppressLint("CheckResult")
    private void deleteSelectedRecords() {
        // Passes a new, empty ProductQuery, not the screen's current query. A failure shows the
        // delete_fail toast, and success goes to onDeleteFinished.
        new DeletePushRecordsAction(getAdapter().getSelectionHelper())
                .setActivityContext(requireActivity())
                .setQueryArgs(new ProductQuery())
                .setSourceType(Constant.PUSH_IMAGES_SOURCE_TYPE)
                .build().subscribe(aBoolean -> onDeleteFinished(aBoolean),
                throwable -> ToastUtils.show(R.string.delete_fail));
    }

    private void initStaggeredLayoutManager() {
        binding.recyclerview.setHasFixedSize(false);
        // Two vertical columns, matching the span count set on the adapter.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerview.setLayoutManager(layoutManager);
    }

    private void onDeleteFinished(Boolean aBoolean) throws Exception {
        hideMultiSelectActionView();
        quitSelectionMode();
        reloadData();
    }

    private void updateItemListFromData(boolean scrollToPosition, ResultListData<PushProduct> resultListData) throws Exception {
        // A null error argument marks this as a successful result.
        updateItemList(resultListData.ensureDataList(), null, scrollToPosition);
    }

    private void onOperationDone(ResultCode aBoolean) throws Exception {
        hideMultiSelectActionView();
        quitSelectionMode();
        reloadData();
    }

    private void onDeleteClick(XToast<?> toast, View view) {
        deleteSelectedRecords();
    }

    private void onMoveClick(XToast<?> toast, View view) {
        rePushSelected();
    }

    @SuppressLint("CheckResult")
    private void rePushSelected() {
        // Uses a clone of the current query. The error handler is empty, so onOperationDone, with
        // its reload, runs only on success.
        new RePushProductAction(requireContext(), adapter.getSelectionHelper())
                .setQueryArgs(viewModel.getQueryArgs().clone())
                .setSourceType(Constant.PUSH_IMAGES_SOURCE_TYPE)
                .build().subscribe(aBoolean -> onOperationDone(aBoolean), throwable -> {
                });
    }

    private void applySort(String sortField, boolean isChecked) {
        // getViewModel returns the ScreenSaverViewModel created in onCreateView, so the cast
        // holds.
        final ScreenSaverViewModel viewModel = (ScreenSaverViewModel) getViewModel();
        viewModel.getQueryArgs().sortBy = sortField;
        viewModel.getQueryArgs().sortOrder = isChecked;
        reloadData();
    }

    private void onSwitchButtonClick(View view) {
        quitSelectionMode();
        PushSearchActivity.start(requireContext(), Function.SCREENSAVER_SEARCH);
    }

    private void onBackButtonClick(View view) {
        createNewScreensaver();
    }

    /**
     * Selection mode is left before the search screen opens.
     */
    public void openSearchPage(View view) {
        quitSelectionMode();

        PushSearchActivity.start(requireContext(), Function.SCREENSAVER_SEARCH);
    }

}

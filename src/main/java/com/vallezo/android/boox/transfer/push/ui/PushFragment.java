/*
 * Shows the user's push records as a list or grid, with paging, sorting, a search entry, a
 * new-push button, and a multi-select mode whose bottom bar deletes or re-pushes the chosen items.
 * Loads go through PushProductLoadAction with the view model's ProductQuery, and the results go
 * back to the base fragment's updateItemList. After a delete or re-push succeeds, the fragment
 * closes the bottom bar, leaves selection mode and reloads. It receives reload events from the
 * global event bus only while visible. The load action's filter state is reset when the fragment
 * is destroyed.
 */
package com.vallezo.android.boox.transfer.push.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.hjq.xtoast.XToast;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.data.ViewType;
import com.vallezo.android.boox.common.model.BaseViewModel;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.view.NormalRecyclerSpaceItemDecoration;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.transfer.PushSearchActivity;
import com.vallezo.android.boox.transfer.common.event.PushDataReloadEvent;
import com.vallezo.android.boox.transfer.common.model.ProductQuery;
import com.vallezo.android.boox.transfer.common.view.BasePushFragment;
import com.vallezo.android.boox.transfer.push.action.CreateNewPushAction;
import com.vallezo.android.boox.transfer.push.action.DeletePushRecordsAction;
import com.vallezo.android.boox.transfer.push.action.PushProductLoadAction;
import com.vallezo.android.boox.transfer.push.action.RePushProductAction;
import com.vallezo.android.boox.transfer.push.view.PushListAdapter;
import com.vallezo.android.boox.transfer.push.viewmodel.PushViewModel;
import com.vallezo.android.boox.transfer.utils.QueryUtils;
import com.vallezo.android.sdk.cloud.data.ResultListData;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.data.utils.ResultCode;

import app.transfer.push.search.PushSearchClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushFragment extends BasePushFragment<PushProduct> {

    /**
     * Created in onCreateView through ViewModelProvider and scoped to this fragment. It is null
     * until then.
     */
    private PushViewModel viewModel;
    private PushListAdapter listAdapter;
    /**
     * Kept so that viewTypeChanged can switch its spacing between grid and list. It is null until
     * addDecoration runs.
     */
    private NormalRecyclerSpaceItemDecoration spaceDecoration;

    /**
     * Static hook called from the adapter's long-click override to start multi-selection.
     */
    public static void enterSelection(PushFragment pushFragment) {
        pushFragment.enterMultipleSelection();
    }

    private void createNewPush() {
        new CreateNewPushAction(requireActivity())
                .isCreateImage(false)
                .execute();
    }

    @SuppressLint("CheckResult")
    private void deleteSelectedRecords() {
        // Deletes the adapter's current selection using a fresh default ProductQuery, not the view
        // model's query. On error only a toast is shown and the selection stays.
        new DeletePushRecordsAction(getAdapter().getSelectionHelper())
                .setActivityContext(requireActivity())
                .setQueryArgs(new ProductQuery())
                .build()
                .subscribe(b -> {
                    hideMultiSelectActionView();
                    quitSelectionMode();
                    reloadData();
                }, t -> {
                    ToastUtils.show(R.string.delete_fail);
                });
    }

    private ProductQuery getQueryArgs() {
        return viewModel.getQueryArgs();
    }


    private void onDeleteFinished(final Boolean b) throws Exception {
        hideMultiSelectActionView();
        quitSelectionMode();
        reloadData();
    }

    /**
     * The null argument means no error. isLoadNext is passed through so the base class can tell a
     * next page from a fresh load.
     */
    private void updateItems(boolean isLoadNext, ResultListData<PushProduct> data) throws Exception {
        updateItemList(data.ensureDataList(), null, isLoadNext);
    }

    private void onRePushFinished(final ResultCode r) throws Exception {
        hideMultiSelectActionView();
        quitSelectionMode();
        reloadData();
    }

    private void onDeleteClick(XToast xToast, View v) {
        deleteSelectedRecords();
    }

    private void onMoveClick(XToast xToast, View v) {
        rePushSelected();
    }

    @SuppressLint("CheckResult")
    private void rePushSelected() {
        // Reads listAdapter directly, so it relies on getAdapter having already created it. Like
        // the delete, it passes a default ProductQuery.
        new RePushProductAction(requireContext(), listAdapter.getSelectionHelper())
                .setQueryArgs(new ProductQuery())
                .build()
                .subscribe(r -> {
                    hideMultiSelectActionView();
                    quitSelectionMode();
                    reloadData();
                }, t -> {
                    // On failure the selection stays so the user can try again.
                });
    }

    /**
     * Writes the sort field and direction into the view model's query, which the next load reads,
     * and then reloads. isDescendingOrder is the menu item's checked state.
     */
    private void sortProducts(String sortBy, boolean isDescendingOrder) {
        viewModel.getQueryArgs().sortBy = sortBy;
        viewModel.getQueryArgs().sortOrder = isDescendingOrder;
        reloadData();
    }

    /**
     * Leaves selection mode before opening the push search screen.
     */
    private void onSwitchButtonClick(View v) {
        quitSelectionMode();
        PushSearchActivity.start(requireContext(), Function.PUSH_SEARCH);
    }

    private void onBackButtonClick(View v) {
        // Wired to the fab in initFuncView. It starts a new push with isCreateImage set to false.
        createNewPush();
    }

    public void onSearchClick(View v) {
        quitSelectionMode();
        PushSearchActivity.start(requireContext(), Function.PUSH_SEARCH);
    }

    @Override
    public void addDecoration(RecyclerView recyclerView) {
        spaceDecoration = new NormalRecyclerSpaceItemDecoration();
        recyclerView.addItemDecoration(spaceDecoration);
    }

    @Override
    public SelectableProviderMultiAdapter<PushProduct> getAdapter() {
        // Created once and cached, so every caller shares the same adapter and its selection
        // helper.
        if (listAdapter == null) {
            listAdapter = new PushListAdapter() {
                @Override
                public int getDefItemViewType(int position) {
                    // grid items use view type 0, list items 1
                    return PushFragment.this.getViewModel().isGridViewType() ? 0 : 1;
                }

                @Override
                public void onItemLongClickImpl(View view) {
                    enterSelection(PushFragment.this);
                }
            };
        }
        return listAdapter;
    }

    @Override
    public Function getCurrentFunction() {
        return Function.PUSH;
    }

    @Override
    public BaseViewModel<PushProduct> getViewModel() {
        return this.viewModel;
    }

    @Override
    public void initFuncView() {
        super.initFuncView();
        RxView.onClick(binding.ivSearch, new PushSearchClickListener(this));
        RxView.onShortClick(binding.fab, this::onBackButtonClick);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadData(boolean isLoadNext) {
        // A fresh load (isLoadNext false) tells the action to clear its filter set, while a
        // next-page load keeps it.
        executeLoadAction(new PushProductLoadAction(getQueryArgs()).clearFilterSet(!isLoadNext),
                isLoadNext,
                data -> updateItems(isLoadNext, data));
    }

    @Override
    public void loadMoreData() {
        // With no items loaded there is nothing to page after, so no request is made.
        if (viewModel.getItemListSize() <= 0) {
            return;
        }
        loadData(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before super.onCreateView so that getViewModel is non-null for anything the base
        // class does while building the view.
        viewModel = new ViewModelProvider(this).get(PushViewModel.class);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset through a static call: the filter state belongs to the class, not the instance,
        // and would outlive this fragment otherwise.
        PushProductLoadAction.resetFilterSet();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load happens here, when the fragment is lazily initialised, rather than at
        // view creation.
        reloadData();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onMenuItemClick(final MenuItem item) {
        super.onMenuItemClick(item);
        // Ascending and descending items share a case. The direction comes from item.isChecked(),
        // not from which id was tapped.
        switch (item.getItemId()) {
            case R.id.option_title_asc:
            case R.id.option_title_desc:
                // Title order uses the SDK QueryUtils name key, while creation order uses the
                // transfer package's QueryUtils default.
                sortProducts(com.vallezo.android.sdk.data.utils.QueryUtils.sortByName(), item.isChecked());
                break;
            case R.id.option_create_asc:
            case R.id.option_create_desc:
                sortProducts(QueryUtils.defaultSortBy(), item.isChecked());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushDataReloadEvent(PushDataReloadEvent event) {
        reloadData();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Unregistering when hidden means reload events posted while the fragment is invisible are
        // not delivered to it.
        GlobalEventBus.getInstance().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        GlobalEventBus.getInstance().register(this);
    }

    @Override
    public void reloadDataImpl() {
        // The offset is reset before the base reload, so the query starts from the first page.
        this.viewModel.getQueryArgs().resetOffset();
        super.reloadDataImpl();
    }

    @Override
    public void setSelectionBottomActionItemClick(XToast toast) {
        super.setSelectionBottomActionItemClick(toast);
        // option_move runs the re-push, and option_delete runs the delete. Both act on the
        // adapter's current selection.
        toast.setOnClickListener(R.id.option_delete, (xToast, view) -> deleteSelectedRecords())
                .setOnClickListener(R.id.option_move, (xToast, view) -> rePushSelected());
    }

    @Override
    public void viewTypeChanged(boolean isGridType, RecyclerView.LayoutManager layoutManager) {
        super.viewTypeChanged(isGridType, layoutManager);
        // Guards calls that arrive before addDecoration has created the decoration.
        if (spaceDecoration != null) {
            spaceDecoration.setViewType(isGridType ? ViewType.GRID : ViewType.LIST);
        }
    }

}

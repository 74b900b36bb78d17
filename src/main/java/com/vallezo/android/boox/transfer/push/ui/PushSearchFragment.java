/*
 * Search screen for push records. Each query string is written into the view model's ProductQuery
 * title and loaded through PushProductLoadAction, with isLoadNext choosing between a fresh search
 * and the next page. It uses the same list adapter type and the same delete and re-push actions as
 * the main push list. It passes them a clone of its current query and refreshes by re-running the
 * search. The view model is built directly, not through a ViewModelProvider, so it belongs to this
 * fragment instance alone.
 */
package com.vallezo.android.boox.transfer.push.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.hjq.xtoast.XToast;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.model.BaseViewModel;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.transfer.common.model.ProductQuery;
import com.vallezo.android.boox.transfer.common.view.BaseSearchFragment;
import com.vallezo.android.boox.transfer.push.action.DeletePushRecordsAction;
import com.vallezo.android.boox.transfer.push.action.PushProductLoadAction;
import com.vallezo.android.boox.transfer.push.action.RePushProductAction;
import com.vallezo.android.boox.transfer.push.view.PushListAdapter;
import com.vallezo.android.boox.transfer.push.viewmodel.PushViewModel;
import com.vallezo.android.sdk.cloud.data.ResultListData;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.data.utils.ResultCode;

import app.transfer.push.search.PushSearchResultConsumer;

public class PushSearchFragment extends BaseSearchFragment<PushProduct> {

    private PushViewModel viewModel;

    private PushListAdapter listAdapter;

    private ProductQuery getQueryArgs() {
        return viewModel.getQueryArgs();
    }

    private void onDeleteDone(@Nullable final Boolean b) throws Exception {
        hideMultiSelectActionView();
        quitSelectionMode();
        loadData(false);
    }

    private void onRePushDone(@Nullable final ResultCode r) throws Exception {
        hideMultiSelectActionView();
        quitSelectionMode();
        loadData(false);
    }

    private void updateItems(boolean isLoadNext, ResultListData<PushProduct> data) throws Exception {
        updateItemList(data.ensureDataList(), null, isLoadNext);
    }

    private void handleLoadError(boolean isLoadNext, Throwable throwable) throws Exception {
        updateItemList(null, throwable, isLoadNext);
    }

    private void onDeleteClick(XToast xToast, View v) {
        deleteSelected();
    }

    private void onMoveClick(XToast xToast, View v) {
        rePushSelected();
    }

    @SuppressLint("CheckResult")
    private void rePushSelected() {
        new RePushProductAction(requireContext(), listAdapter.getSelectionHelper())
                .setQueryArgs(getQueryArgs().clone())
                .build()
                .subscribe(r -> {
                    hideMultiSelectActionView();
                    quitSelectionMode();
                    // loadData(false) re-runs the current search text from the first offset.
                    loadData(false);
                }, t -> {
                    // The action has already shown the failure toast.
                });
    }

    /**
     * Static hooks called from the adapter's long-click override.
     */
    public static void hideKeyboard(PushSearchFragment searchFragment) {
        searchFragment.hideSoftInput();
    }

    public static void enterSelection(PushSearchFragment searchFragment) {
        searchFragment.enterMultipleSelection();
    }

    @SuppressLint("CheckResult")
    private void deleteSelected() {
        new DeletePushRecordsAction(getAdapter().getSelectionHelper())
                .setActivityContext(requireActivity())
                .setQueryArgs(getQueryArgs().clone())
                .build()
                .subscribe(b -> {
                    hideMultiSelectActionView();
                    quitSelectionMode();
                    loadData(false);
                }, t -> {
                    // Only a toast on error; the selection stays so it can be retried.
                    ToastUtils.show(R.string.delete_fail);
                });
    }

    public void onLoadError(boolean isLoadNext, Throwable throwable) {
        updateItemList(null, throwable, isLoadNext);
    }

    @Override
    public SelectableProviderMultiAdapter<PushProduct> getAdapter() {
        if (listAdapter == null) {
            listAdapter = new PushListAdapter() {
                @Override
                public void onItemLongClickImpl(View view) {
                    // The soft keyboard is hidden first, and then selection mode starts.
                    hideKeyboard(PushSearchFragment.this);
                    enterSelection(PushSearchFragment.this);
                }
            };
        }
        return listAdapter;
    }

    @Override
    public BaseViewModel<PushProduct> getViewModel() {
        return this.viewModel;
    }


    @Override
    public void loadData(boolean isLoadNext) {
        // getQuery supplies the current search text, so reloads and next pages reuse whatever is
        // typed.
        search(getQuery(), isLoadNext);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view model is built every time the view is created, which starts a fresh
        // ProductQuery.
        viewModel = new PushViewModel(requireActivity().getApplication());
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @SuppressLint("CheckResult")
    @Override
    public void search(String query, boolean isLoadNext) {
        // Only a fresh search resets the offset. For a next page, the offset already in the query
        // is used as is.
        if (!isLoadNext) {
            viewModel.getQueryArgs().resetOffset();
        }
        // The title is overwritten on every call. For example, searching "abc" and then paging
        // keeps title abc and moves only the offset.
        viewModel.getQueryArgs().title = query;
        new PushProductLoadAction(viewModel.getQueryArgs())
                .clearFilterSet(!isLoadNext)
                .build()
                .subscribe(data -> updateItems(isLoadNext, data),
                        new PushSearchResultConsumer(this, isLoadNext));
    }

    @Override
    public void setSelectionBottomActionItemClick(XToast toast) {
        super.setSelectionBottomActionItemClick(toast);
        // The listeners go on the multiSelectBottomActionView field, not on the toast passed in.
        multiSelectBottomActionView.setOnClickListener(R.id.option_delete, (xToast, view) -> deleteSelected())
                .setOnClickListener(R.id.option_move, (xToast, view) -> rePushSelected());
    }
}

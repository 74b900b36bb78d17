/*
 * Searches pushed screensavers by title and shows the matches in a single-column list, using the
 * same view model and list adapter types as ScreenSaverFragment. search puts the query text into
 * ProductQuery.title, resets the offset for a new search, and runs LoadPushScreensaverAction,
 * sending results to updateItemList and errors to onLoadError. Delete and re-push act on the
 * selection with a clone of the current query, then run the search again from the first page
 * through loadData(false).
 */
package com.vallezo.android.boox.transfer.screensaver.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.hjq.xtoast.XToast;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.data.ViewType;
import com.vallezo.android.boox.common.model.BaseViewModel;
import com.vallezo.android.boox.common.view.NormalRecyclerSpaceItemDecoration;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.transfer.common.model.ProductQuery;
import com.vallezo.android.boox.transfer.common.view.BaseSearchFragment;
import com.vallezo.android.boox.transfer.push.action.DeletePushRecordsAction;
import com.vallezo.android.boox.transfer.push.action.RePushProductAction;
import com.vallezo.android.boox.transfer.screensaver.action.LoadPushScreensaverAction;
import com.vallezo.android.boox.transfer.screensaver.view.ScreenSaverListAdapter;
import com.vallezo.android.sdk.cloud.common.Constant;
import com.vallezo.android.sdk.cloud.data.ResultListData;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.data.utils.ResultCode;

public class ScreenSaverSearchFragment extends BaseSearchFragment<PushProduct> {
    private ScreenSaverListAdapter adapter;
    /**
     * Built directly in onCreateView instead of through ViewModelProvider, so each new view gets a
     * fresh query.
     */
    private ScreenSaverFragment.ScreenSaverViewModel viewModel;

    public static void enableMultipleSelection(ScreenSaverSearchFragment viewFragment) {
        viewFragment.enterMultipleSelection();
    }

    private ProductQuery currentQuery() {
        return viewModel.getQueryArgs();
    }

    private void onDeleteClick(XToast<?> toast, View view) {
        deleteSelectedRecords();
    }

    /**
     * loadData(false) calls search with next false, which resets the offset, so the results
     * restart from the first page.
     */
    private void onDeleteFinished(Boolean aBoolean) throws Exception {
        quitSelectionMode();
        loadData(false);
    }

    private void onMoveClick(XToast<?> toast, View view) {
        rePushSelected();
    }

    private void onRePushFinished(ResultCode aBoolean) throws Exception {
        loadData(false);
    }

    private void onSearchError(boolean scrollToTop, Throwable throwable) throws Exception {
        updateItemList(null, throwable, scrollToTop);
    }

    @Override
    public RecyclerView.ItemDecoration generateItemDecoration() {
        final NormalRecyclerSpaceItemDecoration itemDecoration = new NormalRecyclerSpaceItemDecoration();
        // The decoration is set up for LIST, the only view type this screen uses.
        itemDecoration.setViewType(getDefaultViewType());
        return itemDecoration;
    }

    @Override
    public SelectableProviderMultiAdapter<PushProduct> getAdapter() {
        if (adapter == null) {
            adapter = new ScreenSaverListAdapter() {
                @Override
                public int getDefItemViewType(int position) {
                    // Always LIST, since getDefaultViewType returns a fixed value.
                    return getViewTypeOf(ScreenSaverSearchFragment.this).ordinal();
                }

                @Override
                public void onItemLongClickImpl(View sourceView) {
                    enableMultipleSelection(ScreenSaverSearchFragment.this);
                }
            };
        }

        return adapter;
    }

    @Override
    public BaseViewModel<PushProduct> getViewModel() {
        return viewModel;
    }

    @Override
    public GridLayoutManager initDefaultLayoutManager(RecyclerView recyclerView, int spanCount) {
        // Forces one span, whatever span count the caller passes.
        return super.initDefaultLayoutManager(recyclerView, 1);
    }

    @Override
    public void loadData(boolean next) {
        // Every load, first page or next page, goes through search with the base class's current
        // query string.
        search(getQuery(), next);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ScreenSaverFragment.ScreenSaverViewModel(requireActivity().getApplication());

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @SuppressLint("CheckResult")
    @Override
    public void search(String query, boolean next) {
        // A new search starts at offset zero, while a next-page request keeps the offset already
        // in the query.
        if (!next) {
            viewModel.getQueryArgs().resetOffset();
        }
        viewModel.getQueryArgs().title = query;

        // Results and errors are handled in doOnNext and doOnError, so the subscriber's own
        // callbacks are empty. The empty error callback still gives the subscription an error
        // handler.
        new LoadPushScreensaverAction(viewModel.getQueryArgs())
                .build()
                .doOnNext(resultListData -> updateSearchResults(next, resultListData))
                .doOnError(throwable -> onLoadError(next, throwable))
                .subscribe(resultListData -> { }, throwable -> { });
    }

    @Override
    public void setSelectionBottomActionItemClick(XToast toast) {
        super.setSelectionBottomActionItemClick(toast);
        // The delete and move buttons are wired on multiSelectBottomActionView, and move re-pushes
        // the selection.
        multiSelectBottomActionView.setOnClickListener(R.id.option_delete, (clickedToast, view) -> deleteSelectedRecords());
        multiSelectBottomActionView.setOnClickListener(R.id.option_move, (clickedToast, view) -> rePushSelected());
    }

    private ViewType getDefaultViewType() {
        return ViewType.LIST;
    }

    public static ViewType getViewTypeOf(ScreenSaverSearchFragment viewFragment) {
        return viewFragment.getDefaultViewType();
    }

    /**
     * Left empty, so a grid toggle never changes the span count on this screen.
     */
    @Override
    public void changeLayoutManagerSpanCount(RecyclerView recyclerView, boolean grid) {

    }

    @SuppressLint("CheckResult")
    private void deleteSelectedRecords() {
        new DeletePushRecordsAction(getAdapter().getSelectionHelper())
                .setActivityContext(requireActivity())
                .setQueryArgs(currentQuery().clone())
                .setSourceType(Constant.PUSH_IMAGES_SOURCE_TYPE)
                .build().subscribe(aBoolean -> onDeleteFinished(aBoolean),
                throwable -> ToastUtils.show(R.string.delete_fail));
    }

    private void updateSearchResults(boolean scrollToTop, ResultListData<PushProduct> resultListData) throws Exception {
        updateItemList(resultListData.ensureDataList(), null, scrollToTop);
    }

    @SuppressLint("CheckResult")
    private void rePushSelected() {
        new RePushProductAction(requireContext(), adapter.getSelectionHelper())
                .setQueryArgs(currentQuery().clone())
                .setSourceType(Constant.PUSH_IMAGES_SOURCE_TYPE)
                .build().subscribe(resultCode -> onOperationComplete(resultCode),
                throwable -> loadData(false));
    }


    public void onLoadError(boolean scrollToTop, Throwable throwable) {
        // A null list with the throwable tells updateItemList that the load failed.
        updateItemList(null, throwable, scrollToTop);
    }

    public void onOperationComplete(ResultCode aBoolean) {
        loadData(false);
    }
}

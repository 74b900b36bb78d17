/*
 * A search screen with a text input and a grid of results. The subclass's view model supplies the
 * list contents, the load-more state and the selection-mode flag as LiveData, and observers set up
 * in initListView push each of them into the adapter. Subclasses provide the view model and
 * adapter and fill in search(query, isLoadMore). Results reach the screen when updateItemList is
 * called: it writes the list and load-more status into the view model, and the observers then
 * update the list. Entering multi-selection shows two floating XToast bars, one at the top and one
 * at the bottom. They stay in fields until quitSelectionMode cancels them and clears the
 * view-model flag.
 */
package com.vallezo.android.boox.transfer.common.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.hjq.xtoast.XToast;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.action.LoadAccountAction;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.event.FunctionEvent;
import com.vallezo.android.boox.common.model.BaseViewModel;
import com.vallezo.android.boox.common.utils.ViewUtils;
import com.vallezo.android.boox.common.view.NormalRecyclerSpaceItemDecoration;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.databinding.FragmentSearchBinding;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import app.transfer.listeners.SearchClearInputClickListener;
import app.transfer.listeners.SearchSelectionTouchListener;
import app.transfer.listeners.SearchItemRemoveListener;
import app.transfer.listeners.SearchToastClickListener;
import app.transfer.listeners.SearchToggleAllClickListener;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * T is the item type shared by the view model and the adapter. getViewModel and getAdapter are
 * called repeatedly, for example three getAdapter calls in toggleAllSelection, so they must return
 * the same instance each time or listeners and observers end up on different objects.
 */
public abstract class BaseSearchFragment<T> extends BaseFragment {
    /**
     * Assigned in onCreateView, so it is null before the view exists.
     */
    public FragmentSearchBinding binding;
    /**
     * Set only while selection mode is showing its bars, and reset to null by
     * hideMultiSelectActionView.
     */
    public XToast multiSelectBottomActionView;
    public XToast multiSelectTopActionView;

    public abstract BaseViewModel<T> getViewModel();

    public abstract SelectableProviderMultiAdapter<T> getAdapter();

    /**
     * Setting empty text also triggers the afterTextChanged watcher, which hides the keyboard.
     */
    public void onClearClicked(View view) {
        binding.input.setText("");
    }

    private void clearInput(View view) {
        binding.input.setText("");
    }

    /**
     * Leaves selection mode and hides the keyboard before the base class decides whether the back
     * press is consumed.
     */
    @Override
    public boolean onBackPressedSupport() {
        quitSelectionMode();
        hideSoftInput();
        return super.onBackPressedSupport();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs here, so every listener and observer is attached as soon as the view is
        // created.
        binding = FragmentSearchBinding.inflate(inflater);
        initView();
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The bars are hidden first, then the flag is cleared only if it is set. getValue() is
     * unboxed, so the view model's selection-mode LiveData must already hold a value.
     */
    public void quitSelectionMode() {
        hideMultiSelectActionView();
        if (getViewModel().getSelectionMode().getValue()) {
            getViewModel().setSelectionMode(false);
        }
    }

    /**
     * The focus request and showSoftInput open the keyboard on the input as soon as the screen
     * appears.
     */
    private void initView() {
        binding.close.setOnClickListener(new SearchClearInputClickListener(this));
        binding.input.setOnEditorActionListener(this::onSearchAction);
        binding.input.requestFocus();
        binding.input.setOnTouchListener(new SearchSelectionTouchListener(this));
        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text, by the close button or by hand, hides the keyboard.
                if (StringUtils.isNullOrEmpty(s.toString())) {
                    hideSoftInput();
                }
            }
        });
        showSoftInput(binding.input);
        initListView();
    }

    /**
     * setHasFixedSize tells RecyclerView that adapter changes never resize the list view itself.
     */
    public GridLayoutManager initDefaultLayoutManager(RecyclerView recyclerView, int spanCount) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        return layoutManager;
    }

    /**
     * Hook so subclasses can supply other spacing between items.
     */
    public RecyclerView.ItemDecoration generateItemDecoration() {
        return new NormalRecyclerSpaceItemDecoration();
    }

    public void initListView() {
        RecyclerView recyclerView = binding.contentView;
        recyclerView.addItemDecoration(generateItemDecoration());
        // The span count is computed by ViewUtils from this list's context and size.
        initDefaultLayoutManager(recyclerView, ViewUtils.getSpanCount(getContext(), recyclerView, true));
        SelectableProviderMultiAdapter<T> adapter = getAdapter();

        // Goes through showSearchResults, which ignores list updates while the input is empty.
        getViewModel().getItemListData().observe(getViewLifecycleOwner(), ts -> showSearchResults(adapter, ts));
        adapter.setOnItemRemoveListener(new SearchItemRemoveListener(this));
        // Reaching the end of the list asks for the next page using the current input text.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::searchNextPage);
        adapter.setOnItemClickListener((ad, view, position) -> handleItemClick(adapter, ad, view, position));

        recyclerView.setAdapter(adapter);

        BaseViewModel<T> viewModel = getViewModel();
        // A second observer on the same LiveData sets the list without the query check. So with an
        // empty query the list still updates, and only the empty-view setup is skipped.
        viewModel.getItemListData().observe(getViewLifecycleOwner(), adapter::setList);
        viewModel.getLoadMoreStatus().observe(getViewLifecycleOwner(), adapter::setLoadMoreStatus);
        // Keeps adapter.isSelectionMode in step with the view model, which handleItemClick relies
        // on.
        viewModel.getSelectionMode().observe(getViewLifecycleOwner(), adapter::setSelectionMode);
    }

    /**
     * In selection mode a click on a selectable row toggles that row. Any other click goes to
     * onItemClick.
     */
    private void handleItemClick(SelectableProviderMultiAdapter<T> adapter, BaseQuickAdapter ad, View view, int position) {
        if (adapter.isSelectionMode() && adapter.isSelectable(position)) {
            adapter.toggleSelectItem(adapter.getItem(position));
        } else {
            onItemClick(adapter.getItem(position));
        }
    }

    /**
     * Hook for a normal item click; the default does nothing.
     */
    public void onItemClick(T item) {


    }

    /**
     * The early return stops a second pair of bars being created. Integer.MAX_VALUE keeps each bar
     * up until it is cancelled. Outside-touchable with no dimming lets the list behind keep
     * receiving touches.
     */
    public void enterMultipleSelection() {
        if (getViewModel().getSelectionMode().getValue()) {
            return;
        }
        hideSoftInput();
        getViewModel().setSelectionMode(true);
        multiSelectBottomActionView = new XToast(requireActivity())
                .setView(R.layout.push_multi_selection_action)
                .setDuration(Integer.MAX_VALUE)
                .setOutsideTouchable(true)
                .setBackgroundDimAmount(0.0f)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);


        setSelectionBottomActionItemClick(multiSelectBottomActionView);
        multiSelectBottomActionView.show();

        multiSelectTopActionView = new XToast(requireActivity())
                .setView(R.layout.note_multi_selection_top_action)
                .setDuration(Integer.MAX_VALUE)
                .setOutsideTouchable(true)
                .setBackgroundDimAmount(0.0f)
                .setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);


        setSelectionTopActionItemClick(multiSelectTopActionView);
        multiSelectTopActionView.show();
    }

    /**
     * Wires the select-all and cancel buttons of the top bar to listeners built around this
     * fragment.
     */
    public void setSelectionTopActionItemClick(XToast multiSelectTopActionView) {
        multiSelectTopActionView
                .setOnClickListener(R.id.option_all, new SearchToggleAllClickListener(this))
                .setOnClickListener(R.id.option_cancel, new SearchToastClickListener(this));
    }

    /**
     * Hook for the bottom bar's buttons; the default wires nothing.
     */
    public void setSelectionBottomActionItemClick(XToast bottomActionView) {

    }

    public void changeLayoutManagerSpanCount(RecyclerView recyclerView, boolean isRefresh) {
        ViewUtils.changeLayoutManagerSpanCount(recyclerView.getContext(), recyclerView, isRefresh);
    }

    /**
     * Results that arrive while the input is empty are dropped. Otherwise the list is set and the
     * empty layout is installed for a search with no hits.
     */
    private void showSearchResults(SelectableProviderMultiAdapter<T> adapter, List<T> resultList) {
        if (StringUtils.isNullOrEmpty(getQuery())) {
            return;
        }
        adapter.setList(resultList);
        adapter.setEmptyView(R.layout.search_empty_layout);
    }

    /**
     * Only the IME search action with non-blank text starts a search; for example "   " returns
     * false, leaving the editor's default handling. Returning true consumes the key.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH || !StringUtils.isNotBlank(getQuery())) {
            return false;
        }
        // Recomputes the grid's span count before new results arrive.
        changeLayoutManagerSpanCount(binding.contentView, true);

        search(getQuery());
        return true;
    }

    public String getQuery() {
        return binding.input.getText().toString();
    }

    /**
     * Hides the keyboard and asks for the first page (isLoadMore false).
     */
    private void search(String query) {
        hideSoftInput();
        search(query, false);
    }

    private boolean onInputTouch(View v, MotionEvent event) {
        quitSelectionMode();
        return false;
    }

    private void searchNextPage() {
        searchMoreData(getQuery());
    }

    private void removeAdapterItem(BaseQuickAdapter adapter, int position) {
        getViewModel().removeAt(position);
    }

    private void onCancelClick(XToast toast, View view) {
        quitSelectionMode();
    }

    public void onQuitClick(XToast toast, View view) {
        quitSelectionMode();
    }

    /**
     * Returns false so the touch still reaches the input after selection mode is left.
     */
    public boolean onTouchExitSelection(View v, MotionEvent event) {
        quitSelectionMode();
        return false;
    }

    public void onToggleAllClick(XToast toast, View view) {
        toggleAllSelection();
    }

    private void onSelectAllClick(XToast toast, View view) {
        toggleAllSelection();
    }

    /**
     * Cancels only when both bars exist and are showing, and returns whether it did. If only one
     * is showing, both are left as they are.
     */
    public boolean hideMultiSelectActionView() {
        if (multiSelectBottomActionView != null && multiSelectBottomActionView.isShow()
                && multiSelectTopActionView != null && multiSelectTopActionView.isShow()) {
            multiSelectBottomActionView.cancel();
            multiSelectBottomActionView = null;
            multiSelectTopActionView.cancel();
            multiSelectTopActionView = null;
            return true;
        }
        return false;
    }

    public void removeItemAt(BaseQuickAdapter adapter, int position) {
        getViewModel().removeAt(position);
    }

    /**
     * If the current parent is not already in select-all mode, earlier selections are cleared
     * first, so the toggle starts from an empty selection.
     */
    public void toggleAllSelection() {
        if (!getAdapter().isSelectedAllMode(getCurrentParentId())) {
            getAdapter().clearAllSelection();
        }
        getAdapter().toggleAllSelection(getCurrentParentId());
    }

    /**
     * Hook for subclasses; null by default.
     */
    public String getCurrentParentId() {
        return null;
    }

    /**
     * Reloads the first page through loadData(false), which does nothing unless overridden.
     */
    public void reloadDataImpl() {
        loadData(false);
    }

    @SuppressLint("CheckResult")
    public void loadData(boolean isLoadMore) {

    }

    /**
     * Skips load-more while the list is empty, for example before the first results arrive.
     */
    public void searchMoreData(String query) {
        if (getViewModel().getItemListSize() <= 0) {
            return;
        }
        search(query, true);
    }

    /**
     * Hook where subclasses run the actual query; isLoadMore is true for later pages.
     */
    public void search(String query, boolean isLoadMore) {

    }

    /**
     * On error the list is left as it is and the status becomes Fail. Otherwise the view model
     * takes the list, and the status is End only for an empty or null load-more page. For example,
     * page two with 0 items gives End, while a first search with 0 items gives Complete.
     */
    public void updateItemList(List<T> list, Throwable throwable, boolean isLoadMore) {
        if (throwable != null) {
            getViewModel().setLoadMoreStatus(LoadMoreStatus.Fail);
            throwable.printStackTrace();
            return;
        }
        getViewModel().updateItemList(list, isLoadMore);
        getViewModel().setLoadMoreStatus(isLoadMore && CollectionUtils.isNullOrEmpty(list) ? LoadMoreStatus.End : LoadMoreStatus.Complete);
    }

    /**
     * Posts the chosen function on the global bus, then leaves selection mode.
     */
    public void switchFunctionPage(Function function) {
        GlobalEventBus.getInstance().post(new FunctionEvent(function));
        quitSelectionMode();
    }

    /**
     * Once LoadAccountAction emits, the consumer gets AccountBundle's login flag, not the action's
     * result. On error only the stack trace is printed and the consumer is not called.
     */
    @SuppressLint("CheckResult")
    public void checkAccountLogin(Consumer<Boolean> consumer) {
        new LoadAccountAction().build().subscribe(result -> RxUtils.acceptItemSafety(consumer, AccountBundle.getInstance().isAlreadyLogin()),
                Throwable::printStackTrace);
    }
}

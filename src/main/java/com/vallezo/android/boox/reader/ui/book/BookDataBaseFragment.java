/*
 * Provides a searchable, paged, pull-to-refresh list of items tied to one book and leaves the item
 * type, load action and adapter to subclasses. onCreateView parses the book metadata from the
 * "args" JSON argument, builds the views and adapter, then runs the first load, so metadata and
 * listAdapter are set before search, selection or paging runs. Each load goes through loadData,
 * which runs the subclass action's stream, hands results to updateContentView to replace or
 * append, and marks load-more as failed on error. Selection mode sets an adapter flag and shows
 * two floating action bars; quitSelectionMode, back presses, becoming invisible and view
 * destruction dismiss them.
 */
package com.vallezo.android.boox.reader.ui.book;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.couchbase.lite.Ordering;
import com.hjq.xtoast.XToast;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.common.utils.FragmentHelper;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.databinding.FragmentRefreshListBinding;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.note.view.NoteRecyclerSpaceItemDecoration;
import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;
import com.vallezo.android.boox.reader.model.SyncMetadataModel;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ViewUtils;

import app.reader.book.ui.ClearInputClickListener;
import app.reader.book.ui.ContentViewUpdateConsumer;
import app.reader.book.ui.QuitSelectionModeClickListener;
import app.reader.book.ui.ToggleAllSelectionClickListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Apdater is a selectable multi-adapter over T, which supplies the selection mode, toggle-all and
 * load-more calls used below.
 */
public abstract class BookDataBaseFragment<T, Apdater extends SelectableProviderMultiAdapter<T>> extends BaseFragment {
    /**
     * A load that returns fewer than this many items marks load-more as ended.
     */
    public final static int PAGE_LIMIT = 25;
    public FragmentRefreshListBinding binding;
    public Apdater listAdapter;
    public SyncMetadataModel metadata;
    /**
     * Both bars are created on entering selection mode and reset to null only when they were still
     * showing at dismissal.
     */
    public XToast multiSelectBottomActionView;
    public XToast multiSelectTopActionView;

    private void clearInput(View v) {
        binding.input.setText("");
    }

    /**
     * Only the keyboard's search action runs a search; returning false for other actions leaves
     * them to the editor's default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(getQuery());
            return true;
        }
        return false;
    }

    /**
     * Pull-to-refresh reloads the first page and replaces the whole list.
     */
    private void reloadData() {
        loadData(getQueryArgs(), false);
    }

    /**
     * Each bar is cancelled only if it exists and is showing, so repeated calls are harmless; the
     * result is always true.
     */
    private boolean hideMultiSelectActionView() {
        if (multiSelectBottomActionView != null && multiSelectBottomActionView.isShow()) {
            multiSelectBottomActionView.cancel();
            multiSelectBottomActionView = null;
        }
        if (multiSelectTopActionView != null && multiSelectTopActionView.isShow()) {
            multiSelectTopActionView.cancel();
            multiSelectTopActionView = null;
        }
        return true;
    }

    private void hideRefreshing() throws Exception {
        binding.swipeLayout.setRefreshing(false);
    }

    private void onLoadSuccess(boolean append, List data) throws Exception {
        updateContentView(data, append);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        listAdapter.setLoadMoreStatus(LoadMoreStatus.Fail);
    }

    /**
     * The caller's bundle is copied into a fresh one, so a null bundle yields empty arguments;
     * onCreateView expects the book metadata JSON under "args".
     */
    public static <F extends BookDataBaseFragment> F newInstance(Class<F> clazz, Bundle data) {
        Bundle arguments = new Bundle();
        if (data != null) {
            arguments.putAll(data);
        }
        BookDataBaseFragment fragment = (BookDataBaseFragment) FragmentHelper.getFragment(clazz);
        fragment.setArguments(arguments);
        return (F) fragment;
    }

    private void onSelectAllClick(XToast xToast, View v) {
        toggleAllSelection();
    }

    private void onQuitSelectionClick(XToast xToast, View v) {
        quitSelectionMode();
    }

    public void onClearButtonClick(View view) {
        binding.input.setText("");
    }

    /**
     * The early return keeps a second long press from stacking another pair of bars. Both bars
     * last Integer.MAX_VALUE milliseconds, so they stay until cancelled; they do not dim the
     * screen and get their listeners from the overridable hooks before being shown.
     */
    public void enterMultipleSelection() {
        if (listAdapter.isSelectionMode()) {
            return;
        }
        listAdapter.setSelectionMode(true);

        multiSelectBottomActionView = new XToast(requireActivity())
                .setView(R.layout.annotation_multi_selection_bottom_action)
                .setDuration(Integer.MAX_VALUE)
                .setOutsideTouchable(true)
                .setBackgroundDimAmount(0.f)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setSelectionBottomActionItemClick(multiSelectBottomActionView);
        multiSelectBottomActionView.show();

        multiSelectTopActionView = new XToast(requireActivity())
                .setView(R.layout.note_multi_selection_top_action)
                .setDuration(Integer.MAX_VALUE)
                .setOutsideTouchable(true)
                .setBackgroundDimAmount(0.f)
                .setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        setSelectionTopActionItemClick(multiSelectTopActionView);
        multiSelectTopActionView.show();
    }

    public String getQuery() {
        return binding.input.getEditableText().toString();
    }

    /**
     * Every load starts from this filter: documents of this book (documentId equals metadata
     * uniqueId) that pass the not-committed check and have status 0, newest updatedAt first;
     * subclasses and search add conditions with andWith.
     */
    public QueryArgs getQueryArgs() {
        return new QueryArgs()
                .setWhereEx(CouchUtils.notCommitDocExpression())
                .andWith(CBQueryHelper.equalExpression(metadata.getUniqueId(), "documentId"))
                .andWith(CBQueryHelper.equalExpression(0, "status"))
                .setOrdering(Ordering.property("updatedAt").descending());
    }

    public void initData() {
        // No first load runs when no metadata was parsed, because the query needs its uniqueId.
        if (metadata == null) {
            return;
        }
        loadData(getQueryArgs(), false);
    }

    public abstract BaseReaderSyncAction<List<T>> createAction(QueryArgs args);


    public void initSearchView() {
        RxView.onShortClick(binding.close, new ClearInputClickListener(this));
        binding.input.setOnEditorActionListener(this::onEditorAction);
    }

    public void initToolBar() {
        setActionBar(binding.toolbar);
    }

    public abstract Apdater initAdapter();

    public void initView() {
        initToolBar();
        initSearchView();
        binding.swipeLayout.setColorSchemeResources(R.color.bottom_navi_text_selected_color);
        binding.swipeLayout.setOnRefreshListener(this::reloadData);
        listAdapter = initAdapter();
        listAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMoreData);
        listAdapter.setEmptyView(R.layout.content_empty_layout);

        binding.contentView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.contentView.addItemDecoration(new NoteRecyclerSpaceItemDecoration());
        binding.contentView.setAdapter(listAdapter);
    }

    public void onDataReceived(boolean append, List data) {
        updateContentView(data, append);
    }

    /**
     * The spinner shows only for loads that replace the list; appends use the adapter's load-more
     * footer instead. doFinally stops the spinner after completion or error. doOnNext passes each
     * result with the append flag to ContentViewUpdateConsumer. The empty subscribe handlers
     * consume the error after doOnError has set the footer to Fail.
     */
    public void loadData(QueryArgs args, boolean append) {
        binding.swipeLayout.setRefreshing(!append);
        createAction(args).build()
                .doFinally(this::hideRefreshing)
                .doOnNext(new ContentViewUpdateConsumer(this, append))
                .doOnError(throwable -> listAdapter.setLoadMoreStatus(LoadMoreStatus.Fail))
                .subscribe(data -> { }, throwable -> { });
    }

    public void loadMoreData() {
        // The offset is the current data count, so after 25 items the next page starts at offset
        // 25.
        QueryArgs args = getQueryArgs().setOffset(listAdapter.getData().size());
        loadData(args, true);
    }

    @Override
    public boolean onBackPressedSupport() {
        // In selection mode, back only leaves selection mode and is consumed, so the screen stays
        // open.
        if (listAdapter.isSelectionMode()) {
            quitSelectionMode();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRefreshListBinding.inflate(inflater);
        // The metadata is parsed before initView and initData because the first query reads its
        // uniqueId.
        metadata = JSONUtils.parseObject(getArguments().getString("args"), SyncMetadataModel.class);
        initView();
        initData();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bars are separate floating windows, so they are dismissed here rather than going
        // away with the view.
        hideMultiSelectActionView();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftInput();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Leaving the screen always ends selection mode and removes its bars.
        quitSelectionMode();
    }

    public void onToggleAllClick(XToast xToast, View v) {
        toggleAllSelection();
    }

    /**
     * Bars are hidden first, and the adapter flag is cleared only when set, so calling this
     * outside selection mode changes nothing.
     */
    public void quitSelectionMode() {
        hideMultiSelectActionView();
        if (listAdapter.isSelectionMode()) {
            listAdapter.setSelectionMode(false);
        }
    }

    public void onCancelSelectionClick(XToast xToast, View v) {
        quitSelectionMode();
    }

    @SuppressLint("CheckResult")
    public void search(String text) {
        // Null or empty text is ignored and the current list stays as it is.
        if (StringUtils.isNullOrEmpty(text)) {
            return;
        }
        hideSoftInput();
        // The text is matched with a like expression against note, quote or title, and the first
        // page of matches replaces the list.
        loadData(getQueryArgs()
                .andWith(CBQueryHelper.orLikeExpression(text, Arrays.asList("note", "quote", "title"))), false);
    }

    /**
     * Hook for subclasses to attach bottom-bar actions; the base adds none and returns the same
     * toast so overrides can chain on it.
     */
    public XToast setSelectionBottomActionItemClick(XToast xToast) {
        return xToast;
    }

    /**
     * The top bar always gets toggle-all and cancel; overrides should call this to keep them.
     */
    public XToast setSelectionTopActionItemClick(XToast xToast) {
        return xToast
                .setOnClickListener(R.id.option_all, new ToggleAllSelectionClickListener(this))
                .setOnClickListener(R.id.option_cancel, new QuitSelectionModeClickListener(this));
    }

    public void showInputLayout() {
        ViewUtils.setViewVisibleOrGone(binding.searchInputLayout, true);
        ViewUtils.setViewVisibleOrGone(binding.toolbar, true);
        // Swipe refresh is disabled while the search input is open.
        binding.swipeLayout.setEnabled(false);
        showSoftInput(binding.input);
    }

    public void toggleAllSelection() {
        // The adapter toggles every item at once, using the book's uniqueId.
        listAdapter.toggleAllSelection(metadata.getUniqueId());
    }

    public void updateContentView(List<T> notes, boolean append) {
        // Results that arrive before initView has built the adapter are dropped.
        if (listAdapter == null) {
            return;
        }
        // A replacing load first empties the list, so a refresh or search shows only the new
        // results.
        if (!append) {
            listAdapter.setList(Collections.emptyList());
        }
        listAdapter.addData(notes);
        // A load of 10 items (fewer than 25), first or appended, marks loading as ended.
        if (PAGE_LIMIT > CollectionUtils.getSize(notes)) {
            listAdapter.setLoadMoreStatus(LoadMoreStatus.End);
        }
    }
}

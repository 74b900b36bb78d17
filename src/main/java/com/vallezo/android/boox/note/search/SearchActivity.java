/*
 * A search screen that lists notes whose titles contain a typed keyword, with multi-selection for
 * deleting, moving to the library or removing from favorites. The keyboard's search action stores
 * the keyword, builds a Couchbase Lite query and loads the matches into NoteViewModel, whose
 * LiveData feeds the grid adapter. A long press enters selection mode and shows two XToast bars
 * that stay until cancelled: one at the bottom for delete and move, one at the top for select-all,
 * cancel and the count. Actions run through Rx and, when done, either leave selection mode or
 * rerun the search. The note type comes from the "type" intent extra.
 */
package com.vallezo.android.boox.note.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.couchbase.lite.Expression;
import com.couchbase.lite.Function;
import com.couchbase.lite.Ordering;
import com.hjq.xtoast.XToast;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseActivity;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.common.utils.ViewUtils;
import com.vallezo.android.boox.common.view.NormalRecyclerSpaceItemDecoration;
import com.vallezo.android.boox.databinding.ActivityNoteSearchBinding;
import com.vallezo.android.boox.note.action.tree.AddNotesToLibraryAction;
import com.vallezo.android.boox.note.action.tree.CancelNotesFavoriteAction;
import com.vallezo.android.boox.note.action.tree.DeleteNotesAction;
import com.vallezo.android.boox.note.action.tree.LoadAllNoteTreeAction;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.data.type.NoteType;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.ui.view.NoteListAdapter;
import com.vallezo.android.boox.note.ui.viewmodel.NoteViewModel;
import com.vallezo.android.boox.note.utils.NoteUtils;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.List;

public class SearchActivity extends BaseActivity {
    private ActivityNoteSearchBinding binding;
    private NoteListAdapter adapter;
    /**
     * The last searched keyword. buildQueryArgs reads it, so selection actions reuse the same
     * filter as the results shown.
     */
    private String keyword;

    private NoteViewModel viewModel;
    /**
     * Both toasts are non-null only while selection mode is shown; dismissToasts sets them back to
     * null.
     */
    private XToast topToast;
    private XToast selectionToast;

    private void initList() {
        RecyclerView view = binding.contentView;
        // The column count comes from ViewUtils for this view and is recomputed in
        // onWindowFocusChanged.
        int span = ViewUtils.getSpanCount(this, view, true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, span);
        view.setLayoutManager(layoutManager);
        NormalRecyclerSpaceItemDecoration decoration = new NormalRecyclerSpaceItemDecoration();
        decoration.setBottomMarinResId(R.dimen.note_item_decoration_margin_bottom);
        view.addItemDecoration(decoration);
        view.setItemAnimator(new DefaultItemAnimator());
        view.setHasFixedSize(true);

        adapter = new NoteListAdapter() {
            @Override
            public String getSelectItemParentId(SyncNoteModel item) {
                return null;
            }

            @Override
            public void onItemClick(SyncNoteModel item) {
                // In selection mode a click toggles the item and refreshes the count in the top
                // toast instead of running the default action.
                if (isSelectionMode()) {
                    toggleSelectItem(item);
                    notifySelectionCount(SearchActivity.this);
                    return;
                }
                super.onItemClick(item);
            }

            @Override
            public void onItemLongClickImpl(View item) {
                enterSelectionModeFrom(SearchActivity.this);
            }
        };
        // Registered after the adapter exists, because both observers push data or mode changes
        // into it.
        viewModel.getItemListData().observe(this, this::onItemsLoaded);
        viewModel.getSelectionMode().observe(this, isSelectionMode -> adapter.setSelectionMode(isSelectionMode));
        view.setAdapter(adapter);
    }

    private void initViews() {
        binding.toolbar.setNavigationIcon(R.drawable.return_icon);
        binding.toolbar.setNavigationOnClickListener(this::onBackButtonClick);
        binding.close.setOnClickListener(v -> binding.input.setText(""));
        binding.input.setOnEditorActionListener(this::onEditorAction);
        initList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNoteSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(NoteViewModel.class);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen loses the foreground.
        hideSoftInput();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        showSoftInput(binding.input);
    }

    public void onBackButtonClick(View v) {
        onBackPressed();
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the IME search action is handled. Returning false for other actions leaves them to
        // the default editor handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(getInputText());
            return true;
        }
        return false;
    }

    private void addItems(List<SyncNoteModel> list) throws Exception {
        viewModel.addItemList(list, false);
    }

    @SuppressLint("CheckResult")
    private void onMoveSelected(SelectionHelper<SyncNoteModel> selectionHelper) {
        // The meaning of the move button depends on note type: favorite lists cancel favorites and
        // others add to the library, matching the label chosen in enterSelectionMode.
        if (getNoteType().isFavoriteType()) {
            cancelFavorites(selectionHelper);
        } else {
            addNotesToLibrary(selectionHelper);
        }
    }

    private void reloadSearch() {
        // clear all notes selection
        exitSelectionMode();
        search(getInputText());
    }

    private void exitSelectionMode() {
        dismissToasts();
        viewModel.setSelectionMode(false);
    }

    @SuppressLint("CheckResult")
    private void search(String value) {
        // Null or empty input is ignored and the previous keyword stays. Whitespace-only input
        // still runs a search.
        if (StringUtils.isNullOrEmpty(value)) {
            return;
        }
        keyword = value;
        hideSoftInput();
        new LoadAllNoteTreeAction(buildQueryArgs()).build().subscribe(
                session -> viewModel.addItemList(session, false)
        );
    }

    private void toggleAllSelection() {
        adapter.toggleAllSelection();
        updateSelectionCount();
    }

    private void updateSelectionCount() {
        if (topToast == null) {
            return;
        }
        // The count from the adapter's selection helper is narrowed to int for the plural lookup,
        // so 1 picks the singular form and 3 the plural.
        int count = (int) adapter.getSelectItemCount(null);
        topToast.setText(R.id.select_item_count,
                getResources().getQuantityString(R.plurals.already_select_count, count, count));
    }

    /**
     * A static entry point the anonymous adapter uses to reach this activity's private count
     * update.
     */
    public static void notifySelectionCount(SearchActivity ctx) {
        ctx.updateSelectionCount();
    }

    public static void enterSelectionModeFrom(SearchActivity ctx) {
        ctx.enterSelectionMode();
    }

    @SuppressLint("CheckResult")
    private void addNotesToLibrary(SelectionHelper<SyncNoteModel> selectionHelper) {
        // Reading-type notes are added with association type 1 and all others with 0.
        int associationType = getNoteType().isReadingType() ? 1 : 0;
        QueryArgs queryArgs = buildQueryArgs();
        new AddNotesToLibraryAction(this, selectionHelper)
                .setQueryArgs(queryArgs)
                .setIgnoreParentId(true)
                .setAssociationType(associationType)
                .build().subscribe(this::onNotesAddedToLibrary);
    }

    @SuppressLint("CheckResult")
    private void cancelFavorites(SelectionHelper<SyncNoteModel> selectionHelper) {
        QueryArgs queryArgs = buildQueryArgs();
        new CancelNotesFavoriteAction(selectionHelper)
                .setQueryArgs(queryArgs)
                .build().subscribe(this::onFavoriteCanceled);
    }

    @SuppressLint("CheckResult")
    private void deleteNotes(SelectionHelper<SyncNoteModel> selectionHelper) {
        new DeleteNotesAction(selectionHelper)
                .setActivityContext(this)
                .setQueryArgs(buildQueryArgs())
                .setIgnoreParentId(true)
                .setStatus(0)
                .build().subscribe(this::onNotesDeleted);
    }

    private void enterSelectionMode() {
        // The guard keeps a second pair of toasts from being created while selection mode is
        // already on.
        if (viewModel.isSelectionMode()) {
            return;
        }
        viewModel.setSelectionMode(true);
        selectionToast = new XToast<>(this)
                .setView(R.layout.note_multi_selection_action)
                .setDuration(Integer.MAX_VALUE)
                .setOutsideTouchable(true)
                .setBackgroundDimAmount(0f)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .setOnClickListener(R.id.option_delete, (toast, view) -> deleteNotes(adapter.getSelectionHelper()))
                .setOnClickListener(R.id.option_move, (toast, view) -> onMoveSelected(adapter.getSelectionHelper()));
        selectionToast.setText(R.id.option_move,
                getNoteType().isFavoriteType() ?
                        R.string.option_noteaction_cancel_collect : R.string.option_noteaction_move);

        topToast = new XToast<>(this)
                .setView(R.layout.note_multi_selection_top_action)
                .setDuration(Integer.MAX_VALUE)
                .setBackgroundDimAmount(0f)
                .setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                .setOnClickListener(R.id.option_all, (toast, view) -> toggleAllSelection())
                .setOnClickListener(R.id.option_cancel, (toast, view) -> exitSelectionMode());
        // The count is filled in before the toasts appear, so the top bar shows the current
        // selection at once.
        updateSelectionCount();
        selectionToast.show();
        topToast.show();
    }

    private NoteType getNoteType() {
        String typeName = getIntent().getStringExtra("type");
        try {
            // A missing or unknown "type" extra falls back to NoteType.Local; valueOf(null) throws
            // NullPointerException, which is caught here too.
            return NoteType.valueOf(typeName);
        } catch (Exception e) {
            return NoteType.Local;
        }
    }

    private String getInputText() {
        return binding.input.getText().toString();
    }

    private QueryArgs buildQueryArgs() {
        // Every query asks for the maximum limit, only document-type records, the filter for the
        // current note type, and newest updatedAt first.
        QueryArgs queryArgs = new QueryArgs()
                .setMaxLimit()
                .setWhereEx(CBQueryHelper.equalExpression(Integer.valueOf(SyncNoteModel.TYPE_DOCUMENT), "type"))
                .andWith(NoteUtils.getNoteTypeExpression(getNoteType()))
                .setOrdering(Ordering.property("updatedAt").descending());
        if (StringUtils.isNotBlank(keyword)) {
            // "%%%s%%" formats to %keyword%, so "Plan" becomes "%plan%" and is matched against the
            // lowercased title, a case-insensitive substring match. Typed % or _ keep their LIKE
            // meaning.
            queryArgs.andWith(Function.lower(Expression.property("title")).like(Expression.string(String.format("%%%s%%", keyword.toLowerCase()))));
        }
        return queryArgs;
    }

    private void onNotesAddedToLibrary(Boolean aBoolean) throws Exception {
        // Adding to the library only leaves selection mode, while cancelling favorites and
        // deleting rerun the search.
        exitSelectionMode();
    }

    private void onFavoriteCanceled(Boolean aBoolean) throws Exception {
        reloadSearch();
    }

    private void onNotesDeleted(Boolean aBoolean) throws Exception {
        reloadSearch();
    }

    private boolean dismissToasts() {
        // Both toasts are cancelled and cleared only when both are showing. Otherwise nothing is
        // cancelled and the fields keep their values.
        if (selectionToast == null || !selectionToast.isShow() || topToast == null || !topToast.isShow()) {
            return false;
        }
        selectionToast.cancel();
        selectionToast = null;
        topToast.cancel();
        topToast = null;
        return true;
    }

    private void onSelectionModeChanged(Boolean isSelectionMode) {
        adapter.setSelectionMode(isSelectionMode);
    }

    private void onCancelClick(XToast xToast, View view) {
        exitSelectionMode();
    }

    private void onSelectAllClick(XToast xToast, View view) {
        toggleAllSelection();
    }

    private void onMoveClick(XToast xToast, View view) {
        onMoveSelected(adapter.getSelectionHelper());
    }

    private void onDeleteClick(XToast xToast, View view) {
        deleteNotes(adapter.getSelectionHelper());
    }

    private void onItemsLoaded(List<SyncNoteModel> all) {
        // Results are dropped while the input is empty, so a load that arrives after the text is
        // cleared does not refill the list.
        if (StringUtils.isNullOrEmpty(getInputText())) {
            return;
        }
        adapter.setList(all);
        adapter.setEmptyView(R.layout.search_empty_layout);
    };

    private void onClearClick(View v) {
        binding.input.setText("");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The grid's span count is recomputed on every window focus change.
        ViewUtils.changeLayoutManagerSpanCount(this, binding.contentView, true);
    }
}

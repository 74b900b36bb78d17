/*
 * Adapter for a paged list of notes, with grid and list item providers and automatic load-more. It
 * keeps a per-parent selection in a SelectionHelper. Taps go through a throttled RxFilter before
 * opening ScribbleActivity. The "more" button opens a bottom sheet whose actions depend on the
 * note's state. Each action runs an action object and, on its result, rebinds or removes the note.
 * Child buttons in list rows trigger delete or restore directly. The selectionMode flag and
 * selections drive what each row shows when bound.
 */
package com.vallezo.android.boox.note.ui.view;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.accessories.model.ActionSelectModel;
import com.vallezo.android.boox.accessories.view.ActionSelectAdapter;
import com.vallezo.android.boox.common.data.ViewType;
import com.vallezo.android.boox.common.glide.GlideUtils;
import com.vallezo.android.boox.common.utils.AdapterItemUtils;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.databinding.DialogBottomSheetMultipleSelectBinding;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.action.export.SharePDFAction;
import com.vallezo.android.boox.note.action.tree.AddNoteToLibraryAction;
import com.vallezo.android.boox.note.action.tree.CopyNoteAction;
import com.vallezo.android.boox.note.action.tree.DeleteNoteAction;
import com.vallezo.android.boox.note.action.tree.RenameAction;
import com.vallezo.android.boox.note.action.tree.RestoreDeletedNoteAction;
import com.vallezo.android.boox.note.action.tree.SaveNoteAction;
import com.vallezo.android.boox.note.event.note.NoteItemLongClickEvent;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.ui.ScribbleActivity;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.rx.RxFilter;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ViewUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@SuppressLint("CheckResult")
public class NoteListAdapter extends BaseProviderMultiAdapter<SyncNoteModel> implements LoadMoreModule {
    /**
     * Holds one selection model per parent id; notes are compared by unique id.
     */
    private final SelectionHelper<SyncNoteModel> selectionHelper = new SelectionHelper<SyncNoteModel>()
            .setComparator((o1, o2) -> o1.getUniqueId().compareTo(o2.getUniqueId()));
    private boolean selectionMode;
    /**
     * Throttles bursts of item taps so only the first one in a window opens a note.
     */
    private RxFilter<SyncNoteModel> itemClickFilter = new RxFilter<>();
    /**
     * Holds the most recently opened action sheet so the cancel button and action clicks can
     * dismiss it.
     */
    private BottomSheetDialog bottomSheetDialog;

    public NoteListAdapter() {
        super();
        // The more, restore and delete child views are registered here so their clicks reach
        // onChildClick.
        addChildClickViewIds(R.id.iv_note_action_more);
        addChildClickViewIds(R.id.imgv_restore);
        addChildClickViewIds(R.id.imgv_delete);
        setOnItemClickListener(this::onItemClickAt);
        setOnItemChildClickListener(this::onChildClick);
        setOnItemLongClickListener(this::onItemLongClick);
        // Two providers are registered, keyed by the GRID and LIST ordinals, each with its own
        // layout.
        addItemProvider(createItemProvider(R.layout.view_note_grid_item, ViewType.GRID.ordinal()));
        addItemProvider(createItemProvider(R.layout.view_note_list_item, ViewType.LIST.ordinal()));
        getLoadMoreModule().setAutoLoadMore(true);
        // Load-more fires automatically as the end is reached, but not when the first page does
        // not fill the screen.
        getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        itemClickFilter.subscribeThrottleFirst(this::onItemClick);
    }

    @Override
    public int getItemType(@NotNull List<? extends SyncNoteModel> list, int position) {
        return ViewType.GRID.ordinal();
    }

    @SuppressLint({"RestrictedApi", "NonConstantResourceId"})
    private void showMoreActions(View view, SyncNoteModel item) {
        DialogBottomSheetMultipleSelectBinding sheetView = DialogBottomSheetMultipleSelectBinding.inflate(LayoutInflater.from(getContext()));
        bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.onyxDialog);
        setupActionSheet(sheetView, item);
        sheetView.dialogCancel.setOnClickListener(this::dismissSheet);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setContentView(sheetView.getRoot());
        bottomSheetDialog.show();
    }

    private boolean onItemLongClickListener(BaseQuickAdapter adapter, View view, int position) {
        onItemLongClickImpl(view);
        return true;
    }

    private void dismissSheet(View view) {
        bottomSheetDialog.dismiss();
    }

    private void removeOnSuccess(SyncNoteModel item, Boolean success) throws Exception {
        remove(item);
    }

    private void updateAfterDelete(SyncNoteModel item, Boolean success) throws Exception {
        updateOrRemoveItem(item);
    }

    /**
     * The parent id is captured before the action runs, so removeIfParentChanged can compare it
     * with the note's parent afterwards.
     */
    private void moveNoteToLibrary(View view, SyncNoteModel item) {
        String oldParentId = item.getParentUniqueId();
        new AddNoteToLibraryAction(view.getContext(), item)
                .build()
                .subscribe(success -> {
                    removeIfParentChanged(oldParentId, item, success);
                });
    }

    /**
     * Notes that are no longer enabled are removed from the list; others are rebound at their
     * current position.
     */
    private void updateOrRemoveItem(SyncNoteModel item) {
        if (!item.isEnabled()) {
            remove(item);
            return;
        }
        notifyItemChanged(getItemPosition(item));
    }

    /**
     * Dispatches on the chosen option's id; unknown ids are ignored. Copy starts its action
     * without touching the list.
     */
    private void onActionSelected(View view, ActionSelectModel option, SyncNoteModel item) {
        switch (option.selectId) {
            case R.id.option_rename:
                renameNote(view, item);
                break;
            case R.id.option_move:
                moveNoteToLibrary(view, item);
                break;
            case R.id.option_delete:
                deleteNoteFromView(view, item);
                break;
            case R.id.option_copy:
                new CopyNoteAction(view.getContext(), item).execute();
                break;
            case R.id.option_export:
                shareNote(view, item);
                break;
            case R.id.option_add:
                toggleFavorite(item);
                break;
            case R.id.option_restore:
                restoreNote(item);
                break;
        }
    }

    /**
     * The note is removed from this list whatever the result flag says.
     */
    private void restoreNote(SyncNoteModel item) {
        new RestoreDeletedNoteAction(item)
                .build()
                .subscribe(success -> removeOnCompleted(item, success));
    }

    private void saveNote(SyncNoteModel item) {
        // beforeSave runs before the save action; the list is updated once the save result
        // arrives.
        item.beforeSave();
        saveNoteWith(item, b -> updateOrRemoveItem(item));
    }

    private void saveNoteWith(SyncNoteModel item, Consumer<Boolean> callback) {
        new SaveNoteAction(item)
                .build()
                .subscribe(callback);
    }

    private void deleteNoteFromView(View view, SyncNoteModel item) {
        // Passes status 0 for an enabled note and 2 for one that is not, the same choice
        // onChildClick makes.
        deleteNote(item, item.isEnabled() ? 0 : 2);
    }

    private void renameNote(View view, SyncNoteModel item) {
        // The rename action's emitted value is rebound, or removed if it is no longer enabled.
        new RenameAction(view.getContext(), item)
                .build()
                .subscribe(this::updateOrRemoveItem);
    }

    /**
     * Flips the favorite flag, then saves; the sheet's label for this option is read from the flag
     * when the sheet opens.
     */
    private void toggleFavorite(SyncNoteModel item) {
        item.setFavorite(!item.isFavorite());
        saveNote(item);
    }

    public static void bindItem(NoteListAdapter adapter, BaseViewHolder holder, SyncNoteModel item) {
        adapter.bindItemViews(holder, item);
    }

    /**
     * The more button is hidden while selection mode is on. The select marker shows only in
     * selection mode, and only for notes that can be selected.
     */
    private void bindItemViews(@NotNull BaseViewHolder holder, SyncNoteModel item) {
        ViewUtils.setViewVisibleOrGone(holder.findView(R.id.iv_note_action_more), !selectionMode);
        holder.setGone(R.id.iv_note_action_more, selectionMode);
        holder.setVisible(R.id.select, selectionMode && canSelectItem(item));
        if (selectionMode) {
            holder.findView(R.id.select).setSelected(isSelectedItem(item));
        }
        // For list rows with status 0, the more button is hidden, and restore and delete are shown
        // unless selection mode is on. For any other row, restore and delete are hidden.
        if (item.status == 0 && holder.getItemViewType() == ViewType.LIST.ordinal()) {
            ViewUtils.setViewVisibleOrGone(holder.findView(R.id.iv_note_action_more), false);
            ViewUtils.setViewVisibleOrGone(holder.findView(R.id.imgv_restore), !selectionMode);
            ViewUtils.setViewVisibleOrGone(holder.findView(R.id.imgv_delete), !selectionMode);
        } else {
            ViewUtils.setViewVisibleOrGone(holder.findView(R.id.imgv_restore), false);
            ViewUtils.setViewVisibleOrGone(holder.findView(R.id.imgv_delete), false);
        }
    }

    /**
     * Every lookup also refreshes the model's count to the adapter's current item count.
     */
    private SelectionModel<SyncNoteModel> getEnsureSelectedModel(String selectParentId) {
        return selectionHelper.getEnsureSelectedModel(selectParentId).setCount(getDefItemCount());
    }

    /**
     * The delete result is ignored; onItemDeletedCallback always rebinds or removes the note.
     */
    private void deleteNote(SyncNoteModel item, int disable) {
        new DeleteNoteAction(item)
                .setActivityContext(getContext())
                .setStatus(disable)
                .build()
                .subscribe(success -> onItemDeletedCallback(item, success));
    }

    private void shareNote(View view, SyncNoteModel item) {
        new SharePDFAction(NoteBundle.getInstance(), item)
                .setActivityContext(view.getContext())
                .execute();
    }

    /**
     * Each provider reports its fixed view type. Binding first applies the shared row state; only
     * list rows then get a position-based background and divider.
     */
    private BindingItemProvider<SyncNoteModel> createItemProvider(int layoutId, int type) {
        return new BindingItemProvider<SyncNoteModel>(layoutId) {
            @Override
            public int getItemViewType() {
                return type;
            }

            @Override
            public void beforeExecuteBinding(BaseViewHolder helper, SyncNoteModel item) {
                NoteListAdapter.bindItem(NoteListAdapter.this, helper, item);
                if (getItemViewType() != ViewType.LIST.ordinal()) {
                    return;
                }
                NoteListAdapter.this.bindItemBackground(helper, helper.findView(R.id.divider_line), item);
            }
        };
    }

    /**
     * Library entries offer only rename, move and delete, in that order.
     */
    private List<ActionSelectModel> libraryActions() {
        List<ActionSelectModel> actions = new ArrayList<>();
        actions.add(new ActionSelectModel(ResManager.getString(R.string.option_noteaction_rename), R.id.option_rename));
        actions.add(new ActionSelectModel(ResManager.getString(R.string.option_noteaction_move), R.id.option_move));
        actions.add(new ActionSelectModel(ResManager.getString(R.string.option_noteaction_delete), R.id.option_delete));
        return actions;
    }

    private List<ActionSelectModel> noteActions(SyncNoteModel item) {
        List<ActionSelectModel> actions = new ArrayList<>();
        actions.add(new ActionSelectModel(ResManager.getString(R.string.option_noteaction_rename), R.id.option_rename));
        actions.add(new ActionSelectModel(ResManager.getString(R.string.option_noteaction_copy), R.id.option_copy));
        actions.add(new ActionSelectModel(ResManager.getString(R.string.option_noteaction_export), R.id.option_export));
        actions.add(new ActionSelectModel(ResManager.getString(R.string.option_noteaction_move), R.id.option_move));
        // The label offers to remove the favorite when the note is already a favorite, and to add
        // it otherwise.
        actions.add(new ActionSelectModel(ResManager.getString(item.isFavorite() ? R.string.option_noteaction_cancel_collect :
                R.string.option_noteaction_collect), R.id.option_add));
        actions.add(new ActionSelectModel(ResManager.getString(R.string.option_noteaction_delete), R.id.option_delete));
        return actions;
    }

    private List<ActionSelectModel> trashActions() {
        List<ActionSelectModel> actions = new ArrayList<>();
        actions.add(new ActionSelectModel(ResManager.getString(R.string.option_noteaction_restore), R.id.option_restore));
        actions.add(new ActionSelectModel(ResManager.getString(R.string.option_noteaction_delete), R.id.option_delete));
        return actions;
    }

    /**
     * Disabled notes get the restore and delete actions. Enabled library entries get the library
     * actions, and every other note gets the full note menu.
     */
    private List<ActionSelectModel> actionsFor(SyncNoteModel item) {
        if (!item.isEnabled()) {
            return trashActions();
        }
        return item.isLibraryType() ? libraryActions() : noteActions(item);
    }

    private void setupActionSheet(DialogBottomSheetMultipleSelectBinding binding, SyncNoteModel item) {
        ActionSelectAdapter actionSelectAdapter = new ActionSelectAdapter();
        actionSelectAdapter.setList(actionsFor(item));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(actionSelectAdapter);
        actionSelectAdapter.setOnItemClickListener((ad, view, pos) -> onActionItemClick(actionSelectAdapter, item, ad, view, pos));
    }

    /**
     * The action runs first, then the sheet is closed.
     */
    private void onActionItemClick(ActionSelectAdapter adapter, SyncNoteModel model, BaseQuickAdapter ad, View view, int pos) {
        onActionSelected(view, adapter.getItem(pos), model);
        bottomSheetDialog.dismiss();
    }

    private void onItemDeletedResult(SyncNoteModel item, Boolean isDeleted) throws Exception {
        onItemDeleted(item);
    }

    /**
     * Removes the note only when the move succeeded and its parent id changed, compared
     * case-insensitively. Example: old parent "A" and new parent "a" counts as unchanged, so the
     * note stays.
     */
    private void removeIfParentChanged(String oldParentId, SyncNoteModel item, Boolean success) throws Exception {
        if (success && !StringUtils.safelyEqualsIgnoreCase(oldParentId, item.getParentUniqueId())) {
            remove(item);
        }
    }

    private void onItemClickChild(BaseQuickAdapter adapter, View view, int position) {
        onItemClick(getItem(position));
    }

    /**
     * Delete and restore act on the tapped row. Every other registered child, that is the more
     * button, opens the action sheet.
     */
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.imgv_delete:
                deleteNote(getItem(position),
                        getItem(position).isEnabled() ? 0 : 2);
                break;
            case R.id.imgv_restore:
                restoreNote(getItem(position));
                break;
            default:
                showMoreActions(view, getItem(position));
                break;
        }
    }

    /**
     * Returning true consumes the long press after the event is posted.
     */
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        onItemLongClickImpl(view);
        return true;
    }

    public void removeOnCompleted(SyncNoteModel item, Boolean success) {
        remove(item);
    }

    /**
     * Drops selections for every parent, then redraws all rows.
     */
    public void clearAllSelection() {
        selectionHelper.clearAll();
        notifyDataSetChanged();
    }

    public void clearSelection(String parentUniqueId) {
        selectionHelper.getEnsureSelectedModel(parentUniqueId).clear();
        notifyDataSetChanged();
    }

    /**
     * Each call refreshes the whole list.
     */
    public void toggleAllSelection(String parentUniqueId) {
        getEnsureSelectedModel(parentUniqueId).toggleAllSection();
        notifyDataSetChanged();
    }

    public long getSelectItemCount(String parentUniqueId) {
        return getEnsureSelectedModel(parentUniqueId).getSelectedCount();
    }

    public String getSelectItemParentId(SyncNoteModel item) {
        return item.getParentUniqueId();
    }

    public SelectionHelper<SyncNoteModel> getSelectionHelper() {
        return selectionHelper;
    }

    public boolean isSelectedAllMode(String parentUniqueId) {
        return getEnsureSelectedModel(parentUniqueId).isSelectedAllMode();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Visits only parents already present in the selection map. Those not in select-all mode are
     * cleared first; then select-all is toggled for each one.
     */
    public void toggleAllSelection() {
        for (String parentUniqueId : getSelectionHelper().getSelectedMap().keySet()) {
            if (!isSelectedAllMode(parentUniqueId)) {
                clearSelection(parentUniqueId);
            }
            toggleAllSelection(parentUniqueId);
        }
    }

    /**
     * Linear search by unique id; only the first match is refreshed, and nothing happens when no
     * note matches.
     */
    public void notifyItemChanged(String targetNoteId) {
        List<SyncNoteModel> dataList = getData();
        for (int index = 0; index < dataList.size(); ++index) {
            if (StringUtils.safelyEquals(dataList.get(index).getUniqueId(), targetNoteId)) {
                notifyItemChanged(index);
                return;
            }
        }
    }

    public void onItemDeleted(SyncNoteModel data) {
        updateOrRemoveItem(data);
    }

    public void onItemDeletedCallback(SyncNoteModel item, Boolean success) {
        onItemDeleted(item);
    }

    public void setLoadMoreStatus(LoadMoreStatus loadMoreStatus) {
        switch (loadMoreStatus) {
            case Complete:
                getLoadMoreModule().loadMoreComplete();
                break;
            case End:
                getLoadMoreModule().loadMoreEnd();
                break;
            // After a failure, loadMoreComplete is also called. Any status other than Complete,
            // End or Fail is treated as complete.
            case Fail:
                getLoadMoreModule().loadMoreFail();
                getLoadMoreModule().loadMoreComplete();
                break;
            default:
                getLoadMoreModule().loadMoreComplete();
                break;
        }
    }

    @Override
    public void setOnItemClick(@NotNull View v, int position) {
        itemClickFilter.onNext(getItem(position));
    }

    /**
     * Any change of mode, even to the same value, clears all selections.
     */
    public void setSelectionMode(boolean mode) {
        this.selectionMode = mode;
        clearAllSelection();
    }

    /**
     * The selection model used is the one for the note's parent id.
     */
    public void toggleSelectItem(SyncNoteModel data) {
        getEnsureSelectedModel(getSelectItemParentId(data)).toggleSelectData(data);
        notifyDataSetChanged();
    }

    public void onItemClickAt(BaseQuickAdapter adapter, View view, int position) {
        onItemClick(getItem(position));
    }

    public boolean isSelectedItem(SyncNoteModel data) {
        return isSelectedItem(getSelectItemParentId(data), data);
    }

    public boolean isSelectedItem(String parentUniqueId, SyncNoteModel item) {
        return getEnsureSelectedModel(parentUniqueId).isSelected(item);
    }

    @SuppressLint("RestrictedApi")
    public void onItemClick(SyncNoteModel note) {
        ScribbleActivity.start(getContext(), note);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        GlideUtils.clearTargetView(holder, R.id.imgv_icon);
        super.onViewRecycled(holder);
    }

    public void bindItemBackground(@NotNull BaseViewHolder helper,
                                   @Nullable View divider,
                                   SyncNoteModel item) {
        // The helper styles the row by its position relative to the total item count.
        AdapterItemUtils.bindItemBackground(helper, divider, this.getDefItemCount(), getItemPosition(item));
    }

    public boolean canSelectItem(SyncNoteModel item) {
        // Library entries can never be selected; this also hides their select marker.
        return !item.isLibraryType();
    }

    public void onItemLongClickImpl(View view) {
        // The tapped view is not used; only an event is posted on the global bus.
        GlobalEventBus.getInstance().getEventBusHolder().post(new NoteItemLongClickEvent());
    }
}

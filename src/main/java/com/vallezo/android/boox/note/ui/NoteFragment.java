/*
 * Shows the note list: a category chosen from a popup menu (recent, local, reading, favorite or
 * recycle), paging, library folders and multi-selection actions, plus sync driven by
 * pull-to-refresh, account events and an auto-sync timer. The chosen category lives only in the
 * tag of the category menu TextView, and almost every query, filter and menu decision reads it
 * back through getCurrentOptionId. Data flows one way: an RxBaseAction loads SyncNoteModel lists,
 * applyLoadedItems hands them to NoteViewModel, and the view model's LiveData pushes them into
 * NoteListAdapter. onCreateView must run register and initView before the view is returned,
 * onViewCreated starts the auto-sync timer, and onDestroyView unregisters and stops it.
 */
package com.vallezo.android.boox.note.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.couchbase.lite.Ordering;
import com.google.android.material.chip.Chip;
import com.hjq.toast.ToastUtils;
import com.hjq.xtoast.XToast;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.event.OnyxAccountLoginEvent;
import com.vallezo.android.boox.common.base.BaseRootFragment;
import com.vallezo.android.boox.common.data.ViewType;
import com.vallezo.android.boox.common.event.AccountTokenInvalidEvent;
import com.vallezo.android.boox.common.event.WifiChangeEvent;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.common.view.ContextPopupMenu;
import com.vallezo.android.boox.common.view.NormalRecyclerSpaceItemDecoration;
import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.boox.databinding.FragmentNoteBinding;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.note.KNoteSyncManager;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.action.replicator.CreateNoteModelAction;
import com.vallezo.android.boox.note.action.replicator.RestartReplicatorAction;
import com.vallezo.android.boox.note.action.replicator.StartPullNoteReplicatorAction;
import com.vallezo.android.boox.note.action.replicator.StartSyncAction;
import com.vallezo.android.boox.note.action.tree.AddNotesToLibraryAction;
import com.vallezo.android.boox.note.action.tree.CancelNotesFavoriteAction;
import com.vallezo.android.boox.note.action.tree.DeleteNotesAction;
import com.vallezo.android.boox.note.action.tree.LoadAllDeletedNoteTreeAction;
import com.vallezo.android.boox.note.action.tree.LoadAllNoteTreeAction;
import com.vallezo.android.boox.note.action.tree.RestoreDeletedNotesAction;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.data.type.NoteType;
import com.vallezo.android.boox.note.event.note.NoteItemLongClickEvent;
import com.vallezo.android.boox.note.event.note.RefreshNoteEvent;
import com.vallezo.android.boox.note.event.note.ThumbnailUpdateEvent;
import com.vallezo.android.boox.note.event.note.UpdateNoteDataEvent;
import com.vallezo.android.boox.note.event.sync.AllSyncFinishEvent;
import com.vallezo.android.boox.note.event.sync.DeleteNoteEvent;
import com.vallezo.android.boox.note.event.sync.OpenAndDetectWifiEvent;
import com.vallezo.android.boox.note.event.sync.PullNoteTreeEvent;
import com.vallezo.android.boox.note.event.sync.RemoveNoteTreeEvent;
import com.vallezo.android.boox.note.model.BaseSyncModel;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.search.SearchActivity;
import com.vallezo.android.boox.note.ui.view.NoteListAdapter;
import com.vallezo.android.boox.note.ui.viewmodel.NoteViewModel;
import com.vallezo.android.boox.note.utils.NoteModelConverter;
import com.vallezo.android.boox.note.utils.NoteUtils;
import com.vallezo.android.sdk.base.utils.ActivityUtil;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.SpannableStringUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to MMKVHelper preference changes and, once registered, receives events from both
 * GlobalEventBus instances. The anonymous adapter built in initListView calls back into this class
 * through the public static helpers near the end.
 */
public class NoteFragment extends BaseRootFragment implements MMKVHelper.OnPreferenceChangeListener {

    private NoteListAdapter adapter;
    private NoteViewModel viewModel;
    private FragmentNoteBinding binding;
    /**
     * Holds only the auto-sync interval subscription. It is replaced rather than cleared in
     * resetAutoSyncSubscription, because a disposed CompositeDisposable immediately disposes
     * anything added to it later.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Caches one popup per pair of (current category, menu resource), so each category keeps its
     * own menu with its own hidden items and check state. Entries are never removed.
     */
    private final Map<String, ContextPopupMenu> popupMenus = new LinkedHashMap<>();
    /**
     * Pixel distance the swipe-refresh spinner travels. onHiddenChanged flips its sign when there
     * is no account token.
     */
    private static int refreshOffset = 120;

    /**
     * Single mapping between note-type menu ids and NoteType, used both ways. getNoteType turns
     * any id missing here into Recent, and getOptionIdByType turns any type missing here into
     * option_recent.
     */
    private final Map<Integer, NoteType> typeByOptionId = new HashMap<Integer, NoteType>() {{
        put(R.id.option_recent, NoteType.Recent);
        put(R.id.option_local, NoteType.Local);
        put(R.id.option_reading, NoteType.Reading);
        put(R.id.option_favorite, NoteType.Favorite);
        put(R.id.option_cycle, NoteType.Cycle);
    }};

    /**
     * Both toasts are created together in enterMultipleSelection and set back to null together in
     * hideMultiSelectActionView, so a non-null value means selection mode is on screen.
     */
    private XToast multiSelectBottomToast;
    private XToast multiSelectTopToast;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, because the first check inside calls requireContext and may
        // call loadData.
        scheduleAutoSync();
    }

    /**
     * Auto-sync counts as enabled only when it is switched on and either the wifi-only setting is
     * off or the device is on wifi. For example: enabled, wifi-only, on mobile data gives false.
     * The result is written into KNoteSyncManager and also returned.
     */
    private boolean updateAutoSyncEnabled() {
        boolean enabled = MMKVHelper.isEnableAutoSync() &&
                (!MMKVHelper.isAutoSyncWifi() || NetworkUtil.isWIFIConnection(requireContext()));
        KNoteSyncManager.getInstance().setAutoSync(enabled);
        return enabled;
    }

    private void syncIfNeeded() {
        // Read before updateAutoSyncEnabled overwrites it. Only a false-to-true change triggers a
        // sync, so re-saving a setting while sync is already enabled does not start another one.
        boolean lastAutoSyncStatus = KNoteSyncManager.getInstance().isAutoSync();
        boolean autoSync = updateAutoSyncEnabled();
        if (!lastAutoSyncStatus && autoSync) {
            loadData();
        }
    }

    private void resetAutoSyncSubscription() {
        // Disposing cancels any running interval before a new schedule is set up.
        disposables.dispose();
        disposables = new CompositeDisposable();
    }

    private void scheduleAutoSync() {
        resetAutoSyncSubscription();
        int interval = MMKVHelper.getAutoSyncFreq();
        // A frequency of zero or below means no timer. The conditions are checked once, and a sync
        // starts only if they just became true.
        if (interval <= 0) {
            syncIfNeeded();
            return;
        }
        // Observable.interval first emits after one full interval, not at once; a frequency of 30
        // gives ticks at 30, 60 and so on minutes. Ticks are moved to the main thread because
        // loadData ends in view updates, and each tick re-checks the conditions so a lost wifi
        // connection skips that sync.
        disposables.add(Observable.interval(interval, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    boolean autoSync = updateAutoSyncEnabled();
                    if (autoSync) {
                        loadData();
                    }
                }));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment container attaches the returned root.
        binding = FragmentNoteBinding.inflate(inflater);
        // Scoped to this fragment, so the library stack, list and selection state survive
        // configuration changes along with the fragment.
        viewModel = new ViewModelProvider(this).get(NoteViewModel.class);
        // Brings the sync manager's flag up to date before the events registered below can read
        // it.
        updateAutoSyncEnabled();
        register();
        initView();
        return binding.getRoot();
    }

    private void initView() {
        // Breadcrumb observation is set up before the adapter exists; updateLibraryStack returns
        // early while the RecyclerView has no adapter, which covers a callback arriving before
        // initListView runs.
        bindLibraryStack();
        initFuncView();
        initListView();
    }

    private NoteBundle getNoteBundle() {
        return NoteBundle.getInstance();
    }

    private GlobalEventBus getSyncEventBus() {
        return getNoteBundle().getSyncGlobalEventBus();
    }

    @SuppressLint("NonConstantResourceId")
    private void initFuncView() {
        RxView.onClick(binding.ivSearch, this::openSearch);
        // Restores the last category saved by applyNoteTypeMenu, stored as its menu item id in the
        // view's tag.
        binding.contextMenuTv.setTag(getOptionIdByType(MMKVHelper.getNoteType()));
        bindNoteTypeMenu(binding.contextMenuTv, R.menu.popup_menu_note_type);
        // Looks up the restored item only to copy its title. If the id is not in the menu, the
        // layout's default text stays.
        MenuItem note_menu_recent = com.vallezo.android.sdk.base.utils.ViewUtils.getMenuItem(requireActivity(), R.menu.popup_menu_note_type, (Integer) binding.contextMenuTv.getTag());
        if (note_menu_recent != null) {
            binding.contextMenuTv.setText(note_menu_recent.getTitle());
        }
        // The overflow menu passes no item consumer, so its clicks are handled only by
        // onMenuItemClick.
        bindMenu(binding.ivMore, null, R.menu.popup_menu_note_more);
        RxView.onClick(binding.fab, this::onCreateNoteClick);
    }

    private void bindLibraryStack() {
        RxView.onShortClick(binding.libraryStack, this::onBackClick);
        viewModel.getLibraryStack().observe(getViewLifecycleOwner(), this::updateLibraryStack);
    }

    private void initListView() {
        // The starting span count assumes grid mode. onGridViewChanged and onLazyInitView adjust
        // it to the stored view type later.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), com.vallezo.android.boox.common.utils.ViewUtils.getSpanCount(getContext(), binding.noteRecyclerview, true));
        NormalRecyclerSpaceItemDecoration decoration = new NormalRecyclerSpaceItemDecoration();
        decoration.setBottomMarinResId(R.dimen.note_item_decoration_margin_bottom);
        binding.noteRecyclerview.addItemDecoration(decoration);
        binding.noteRecyclerview.setLayoutManager(layoutManager);
        binding.noteRecyclerview.setItemAnimator(new DefaultItemAnimator());
        binding.noteRecyclerview.setHasFixedSize(true);
        // Subclassed inline so that the adapter's selection, click and delete callbacks can reach
        // the fragment and view model.
        adapter = new NoteListAdapter() {
            @Override
            public void remove(SyncNoteModel item) {
                // Removal goes through the view model so the list LiveData is pushed again,
                // instead of editing the adapter data directly.
                if (getData().contains(item)) {
                    viewModel.removeItemList(Collections.singletonList(item));
                }
            }

            @Override
            public boolean canSelectItem(SyncNoteModel item) {
                // canSelectAnyItem returns false, so this always falls through to the adapter's
                // own rule.
                return isSelectAllowed(NoteFragment.this) || super.canSelectItem(item);
            }

            @Override
            public int getDefItemViewType(int position) {
                // 0 for grid items, 1 for list items
                return viewModel.isGridViewType() ? 0 : 1;
            }

            @Override
            public String getSelectItemParentId(SyncNoteModel item) {
                // In local, reading and recycle categories, selection is grouped by the item's
                // parent library. In recent and favorite, null means one group across the whole
                // list.
                return isLocalMode(NoteFragment.this)
                        || isReadingMode(NoteFragment.this)
                        || isCycleMode(NoteFragment.this) ? super.getSelectItemParentId(item) : null;
            }

            @Override
            public void onItemClick(SyncNoteModel item) {
                // In selection mode, a document click toggles its selection. A library click falls
                // through and opens the library, because isSelectAllowed is false.
                if (isSelectionMode() && (isSelectAllowed(NoteFragment.this) || !item.isLibraryType())) {
                    toggleSelectItem(item);
                    // Refreshes the top toast's count for the same parent group the item was
                    // toggled in.
                    updateSelectionCountFor(NoteFragment.this, getAdapter(NoteFragment.this).getSelectItemParentId(item));
                    return;
                }
                openItemFor(NoteFragment.this, item);
            }

            @Override
            public void onItemDeleted(SyncNoteModel item) {
                // In the recent category, a single delete re-runs the whole recent query. With an
                // empty id list, loadNoteTreeByIds adds no id filter, and appendOrUpdateItems then
                // replaces the list.
                if (!isRecentMode(NoteFragment.this)) {
                    viewModel.removeItemList(Collections.singletonList(item));
                } else {
                    loadTreeForFragment(NoteFragment.this, new ArrayList<>());
                }
            }
        };
        // updateForOption below may replace this listener with null for the recent category.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMoreData);
        binding.noteRecyclerview.setAdapter(adapter);
        // Each view-type change updates spacing, span count and item view type together.
        viewModel.getGridViewType().observe(getViewLifecycleOwner(), isGrid -> onGridViewChanged(decoration, isGrid));
        binding.swipeLayout.setColorSchemeColors(ResManager.getColor(R.color.bottom_navi_text_selected_color));
        // Every list update also ends the refresh spinner, see onItemListChanged.
        viewModel.getItemListData().observe(getViewLifecycleOwner(), syncNoteModels -> onItemListChanged(adapter, syncNoteModels));
        viewModel.getLoadMoreStatus().observe(getViewLifecycleOwner(), adapter::setLoadMoreStatus);
        viewModel.getSelectionMode().observe(getViewLifecycleOwner(), adapter::setSelectionMode);
        binding.swipeLayout.setOnRefreshListener(this::onPullToRefresh);
        // Applies search visibility and load-more rules for the restored category.
        updateForOption(getCurrentOptionId());
    }

    private void onItemListChanged(NoteListAdapter adapter, List<SyncNoteModel> syncNoteModels) {
        // Stops the spinner even when the value is null, so a cleared list cannot leave it
        // spinning.
        binding.swipeLayout.setRefreshing(false);
        if (syncNoteModels == null) {
            return;
        }
        adapter.setList(syncNoteModels);
        // Set after the list, so the empty layout appears only when the delivered list is empty.
        adapter.setEmptyView(R.layout.content_empty_layout);
    }

    private void onGridViewChanged(NormalRecyclerSpaceItemDecoration decoration, Boolean isGrid) {
        // The decoration needs the view type to choose its spacing. notifyDataChanged makes the
        // adapter rebind, so getDefItemViewType returns the new 0 or 1.
        decoration.setViewType(isGrid ? ViewType.GRID : ViewType.LIST);
        if (binding.noteRecyclerview.getLayoutManager() != null) {
            com.vallezo.android.boox.common.utils.ViewUtils.changeLayoutManagerSpanCount(getContext(), binding.noteRecyclerview, isGrid);
        }
        viewModel.notifyDataChanged();
    }

    private NoteType getNoteType() {
        // Falls back to Recent for any tag not in the map, such as a null tag.
        NoteType noteType = typeByOptionId.get(getCurrentOptionId());
        return noteType != null ? noteType : NoteType.Recent;
    }

    private int getCurrentOptionId() {
        // The tag is null until initFuncView sets it, and it is then treated as the recent
        // category.
        Integer id = (Integer) binding.contextMenuTv.getTag();
        return id != null ? id : R.id.option_recent;
    }

    /**
     * Linear scan over five entries. An unmapped type gives option_recent.
     */
    private int getOptionIdByType(NoteType type) {
        for (Map.Entry<Integer, NoteType> entry : typeByOptionId.entrySet()) {
            if (entry.getValue() == type) {
                return entry.getKey();
            }
        }
        return R.id.option_recent;
    }

    private boolean isOptionSelected(int id) {
        return getCurrentOptionId() == id;
    }

    private boolean isRecentType() {
        return isOptionSelected(R.id.option_recent);
    }

    private boolean isLocalType() {
        return isOptionSelected(R.id.option_local);
    }

    private boolean isReadingType() {
        return isOptionSelected(R.id.option_reading);
    }

    private boolean isFavoriteType() {
        return isOptionSelected(R.id.option_favorite);
    }

    private boolean isCycleType() {
        return isOptionSelected(R.id.option_cycle);
    }

    private boolean isLocalOrReadingType() {
        return isLocalType() || isReadingType();
    }

    /**
     * Local and reading are the categories browsed as a folder tree, so only they filter queries
     * by parentUniqueId.
     */
    private boolean isLibraryScoped() {
        return isLocalOrReadingType();
    }

    private void switchOption(int optionId) {
        // Order matters: selection mode ends and load-more is reconfigured before the view model
        // returns to the root library. By then applyNoteTypeMenu has already stored the new
        // category in the tag.
        quitSelectionMode();
        updateForOption(optionId);
        adapter.clearAllSelection();
        viewModel.gotoRootLibrary();
    }

    private void updateForOption(int optionId) {
        // Recent loads one fixed-size batch and never pages. The other categories page through
        // load-more. Search is hidden in the recent and recycle categories.
        boolean lazyLoadEnabled = !(optionId == R.id.option_recent);
        boolean searchVisible = (optionId != R.id.option_recent && optionId != R.id.option_cycle);
        ViewUtils.setViewVisibleOrGone(binding.ivSearch, searchVisible);
        adapter.getLoadMoreModule().setOnLoadMoreListener(lazyLoadEnabled ? this::loadMoreData : null);
        adapter.getLoadMoreModule().setEnableLoadMore(lazyLoadEnabled);
    }

    private void loadMoreData() {
        // Uses the raw, unfiltered item count as the next offset; with 40 items loaded, the next
        // page starts at offset 40 and is appended.
        loadPage(CollectionUtils.getSize(viewModel.getRawItemList()), true);
    }

    @SuppressLint("CheckResult")
    private void reloadData() {
        // Shows the spinner and reloads from offset 0, replacing the list. loadAndAppend hides the
        // spinner when the load ends.
        binding.swipeLayout.setRefreshing(true);
        loadPage(0, false);
    }

    private void updateLibraryStack(Stack<SyncNoteModel> syncNoteModelStack) {
        if (binding.noteRecyclerview.getAdapter() == null) {
            return;
        }
        // Null at the root library. The breadcrumb is then hidden and no bold styling is applied.
        SyncNoteModel model = viewModel.peekLibrary();
        String path = viewModel.getLibraryStackPath();
        SpannableString ss = new SpannableString(StringUtils.safelyGetStr(path));
        if (StringUtils.isNotBlank(path)) {
            // Bolds the trailing segment of the path, which is the current library's title. A path
            // of length 12 with a title of length 5 bolds characters 7 through 12.
            ss = SpannableStringUtils.styleText(path, path.length() - model.getTitle().length(), path.length(), Typeface.BOLD);
        }
        binding.libraryStack.setText(ss);
        ViewUtils.setViewVisibleOrGone(binding.libraryStack, model != null);
        // Every change to the library stack, whether push, pop or reset, reloads the first page
        // for the new folder.
        reloadData();
    }

    @Nullable
    private String getCurrentLibraryId() {
        // Null means the root. That value is used as the parent filter when building queries and
        // creating notes.
        BaseSyncModel model = viewModel.peekLibrary();
        String parentId = null;
        if (model != null) {
            parentId = model.getUniqueId();
        }
        return parentId;
    }

    private void onCancelClick(XToast toast, View view) {
        quitSelectionMode();
    }

    private void onSelectAllClick(XToast toast, View view) {
        toggleAllSelection();
    }

    private void onDeleteClick(XToast toast, View view) {
        deleteSelected(getSelectionHelper());
    }

    private void onMoveClick(XToast toast, View view) {
        applySelectionAction(getSelectionHelper());
    }

    private void updateSelectionCount(String parentId) {
        if (multiSelectTopToast == null) {
            return;
        }
        // Counts only selections within the given parent group. The plural resource receives the
        // count twice, once to pick the form and once as the format argument.
        int selectedCount = (int) adapter.getSelectItemCount(parentId);
        this.multiSelectTopToast.setText(R.id.select_item_count,
                getResources().getQuantityString(R.plurals.already_select_count, selectedCount, selectedCount));
    }

    private void updateMultiSelectionToast() {
        if (multiSelectBottomToast == null) {
            return;
        }
        // Keeps the bottom action button in line with applySelectionAction: hidden in recent,
        // "restore" in recycle, "cancel collect" in favorite, and "move" otherwise.
        multiSelectBottomToast
                .setVisibility(R.id.option_move, isRecentType() ? View.GONE : View.VISIBLE)
                .setText(R.id.option_move, isCycleType()
                        ? R.string.option_noteaction_restore
                        : (isFavoriteType() ? R.string.option_noteaction_cancel_collect : R.string.option_noteaction_move));
    }

    private void applySelectionAction(SelectionHelper<SyncNoteModel> helper) {
        // Same three-way branch as the button label in updateMultiSelectionToast, so the label
        // always matches the action.
        if (isFavoriteType()) {
            cancelFavorites(helper);
        } else if (isCycleType()) {
            restoreDeleted(helper);
        } else {
            addToLibrary(helper);
        }
    }

    private SelectionHelper<SyncNoteModel> getSelectionHelper() {
        return adapter.getSelectionHelper();
    }

    private void quitSelectionMode() {
        // Toasts are dismissed before the view model flag changes, and observers of that flag
        // leave the adapter's selection mode.
        hideMultiSelectActionView();
        viewModel.setSelectionMode(false);
    }

    private void bindNoteTypeMenu(TextView targetView, @MenuRes int menuId) {
        // The consumer stores the chosen category before onMenuItemClick switches to it.
        bindMenu(targetView, item -> applyNoteTypeMenu(targetView, item), menuId);
    }

    @SuppressLint("RestrictedApi")
    private void bindMenu(View targetView, Consumer<MenuItem> itemConsumer, @MenuRes int menuId) {
        // The popup is built on first click rather than at bind time, so it is built for the
        // category active at that moment.
        targetView.setOnClickListener(view -> showContextMenu(view, menuId,
                menuItem -> onMenuItemSelectedResult(itemConsumer, menuItem)));
    }

    private boolean handleMenuItem(Consumer<MenuItem> itemConsumer, MenuItem item) {
        // Runs the menu-specific consumer first and then the shared dispatcher. Returning true
        // marks the click as consumed.
        RxUtils.acceptItemSafety(itemConsumer, item);
        onMenuItemClick(item);
        return true;
    }

    private void applyNoteTypeMenu(TextView contextMenuTv, MenuItem item) {
        // The tag is set before saveNoteType, because getNoteType reads the category back from
        // this same tag.
        contextMenuTv.setText(item.getTitle());
        contextMenuTv.setTag(item.getItemId());
        MMKVHelper.saveNoteType(getNoteType());
    }

    @SuppressLint("RestrictedApi")
    private void showContextMenu(View targetView, @MenuRes int menuId, PopupMenu.OnMenuItemClickListener menuItemClickListener) {
        // Key is the category id's digits followed by the menu id's digits; ids 10 and 20 give
        // "1020". Switching category therefore builds a fresh menu with that category's hidden
        // items.
        String menuKeyId = String.valueOf(getCurrentOptionId()) + menuId;
        if (!popupMenus.containsKey(menuKeyId)) {
            ContextPopupMenu menu = new ContextPopupMenu(targetView, menuId)
                    .setCheckIdList(Arrays.asList(R.id.option_create_asc, R.id.option_title_asc))
                    .addInitIdCheckStatus(R.id.option_create_asc, false);
            // Items are removed when the builder is supplied, using the category current at
            // creation time, which the cache key keeps consistent.
            menu.setMenuBuilderConsumer((MenuBuilder builder) -> removeHiddenMenuItems(builder))
                    .setOnMenuItemClickListener(menuItemClickListener);
            popupMenus.put(menuKeyId, menu);
        }
        // Shows the cached popup, built above if this key was new.
        popupMenus.get(menuKeyId).show();
    }

    private void removeHiddenMenuItems(MenuBuilder builder) {
        for (Integer id : getHiddenMenuIds()) {
            builder.removeItem(id);
        }
    }

    private List<Integer> getHiddenMenuIds() {
        // The create-library item is removed in the recent, favorite and recycle categories, and
        // kept only in local and reading.
        if (isRecentType()) {
            return Collections.singletonList(R.id.option_create_library);
        } else if (isFavoriteType() || isCycleType()) {
            return Collections.singletonList(R.id.option_create_library);
        }
        return Collections.emptyList();
    }

    private void onBackClick(View view) {
        // Back is ignored while a refresh is running, matching onBackPressedSupport.
        if (this.binding.swipeLayout.isRefreshing()) {
            return;
        }
        requireActivity().onBackPressed();
    }

    private void onReloadConfirmed(DialogInterface dialog, int which) {
        loadData();
    }

    private void showSyncStatusChip() {
        // Clears first so repeated sync events never stack more than one chip.
        clearSyncStatusLayout();
        View.inflate(getContext(), R.layout.view_chip_content, this.binding.syncStatusLayout);
        Chip chip = binding.syncStatusLayout.findViewById(R.id.cat_chip_entry_chip);
        // The chip's close icon removes it. onAllSyncFinishEvent and onWifiChangeEvent also clear
        // it.
        chip.setOnCloseIconClickListener(v -> clearSyncStatusLayout());
    }

    /**
     * When not logged in, only local data is reloaded. On wifi it syncs; with no network the
     * spinner is stopped. On mobile data the user is asked first, and outside touch is disabled so
     * that one of the buttons, or the back key, always settles the spinner.
     */
    private void onPullToRefresh() {
        if (!AccountBundle.getInstance().isAlreadyLogin()) {
            reloadData();
            ToastUtils.show(R.string.need_login);
            return;
        }
        if (NetworkUtil.isWIFIConnection(requireContext())) {
            // loadData ends in reloadData, which shows the spinner again and then hides it when
            // the list loads.
            loadData();
        } else if (!NetworkUtil.isNetworkConnected(requireContext())) {
            ToastUtils.show(R.string.network_not_connected);
            binding.swipeLayout.setRefreshing(false);
        } else {
            Dialog dialog = new OnyxAlertDialog(requireActivity())
                    .setMessage(ResManager.getString(R.string.note_sync_traffic_tip))
                    .setNegativeBtText(ResManager.getString(R.string.connect_wifi))
                    .setPositiveBtText(ResManager.getString(R.string.using_data_traffic))
                    .setPositiveBtClickListener((dialogInterface, which) -> loadData())
                    .setNegativeBtClickListener((dialogInterface, which) -> {
                        // Passing null is fine because the handler ignores its event argument.
                        onOpenAndDetectWifiEvent(null);
                        binding.swipeLayout.setRefreshing(false);
                    });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(dialogInterface -> binding.swipeLayout.setRefreshing(false));
            dialog.show();
        }
    }

    private void onCreateNoteClick(View view) {
        // Same entry point as the create-library menu item; createNote does nothing outside local
        // and reading.
        createNote();
    }

    @SuppressLint("CheckResult")
    private void sortBy(String type, boolean descending) {
        // The view model stores both sort settings, and page 0 is reloaded without showing the
        // spinner.
        viewModel.setSortBy(type, descending);
        loadPage(0, false);
    }

    private void resetToRootLibrary() {
        // Same reset as switchOption without changing the category. Used after the logged-in
        // account changes.
        quitSelectionMode();
        adapter.clearAllSelection();
        viewModel.gotoRootLibrary();
    }

    private boolean shouldFilterOut(SyncNoteModel model) {
        // Returns true for items to drop from a merged update: enabled items in recycle,
        // non-favorites in favorite, and any item whose parent id differs, ignoring case, from the
        // current library. With library "L1", an item whose parent is "L2" is dropped.
        return (isCycleType() && model.isEnabled())
                || (isFavoriteType() && !model.isFavorite())
                || !StringUtils.safelyEqualsIgnoreCase(model.getParentUniqueId(), getCurrentLibraryId());
    }

    private void filterItemList(List<SyncNoteModel> itemList) {
        // Passes sort key and direction so the view model can place merged items in the same order
        // the query would use.
        this.viewModel.updateItemList(itemList, this::shouldFilterOut, viewModel.getSortBy(), isDescendingSort());
    }

    private void stopRefreshing() {
        binding.swipeLayout.setRefreshing(false);
    }

    private void createNote() {
        // Notes are created only inside the local or reading tree; other categories return without
        // a message.
        if (!isLocalOrReadingType()) {
            return;
        }
        String libraryId = getCurrentLibraryId();
        // Created under the current library, or the root when none is open, with association type
        // 1 in reading and 0 otherwise.
        new CreateNoteModelAction(requireActivity(), libraryId).setAssociationType(getAssociationType()).execute();
    }

    private void openSearch(View view) {
        // The search screen receives the category as its NoteType name in the "type" extra.
        startActivity(new Intent(requireActivity(), SearchActivity.class).putExtra("type", getNoteType().name()));
    }

    private void openSelectedItem(SyncNoteModel item) {
        // Documents open in ScribbleActivity. Libraries are pushed onto the stack, but not during
        // a refresh, so a folder change cannot race a running load.
        if (!item.isLibraryType()) {
            ScribbleActivity.start(requireContext(), item);
        } else {
            if (this.binding.swipeLayout.isRefreshing()) {
                return;
            }
            viewModel.addLibrary(item);
        }
    }

    @SuppressLint("CheckResult")
    private void loadPage(int offset, boolean append) {
        // Builds the category-specific load action for this offset and either appends its result
        // or replaces the list with it.
        loadAndAppend(buildLoadAction(offset), append);
    }

    private RxBaseAction<List<SyncNoteModel>> buildLoadAction(int offset) {
        QueryArgs queryArgs = buildQueryArgs(offset);
        // The recycle category loads deleted items and passes the current library id to the action
        // separately, since recycle queries get no parent filter in buildQueryArgs.
        if (isCycleType()) {
            return new LoadAllDeletedNoteTreeAction(getCurrentLibraryId(), queryArgs.setWhereEx(NoteUtils.getNoteTypeExpression(getNoteType())));
        }
        return new LoadAllNoteTreeAction(queryArgs);
    }

    private QueryArgs buildQueryArgs(int offset) {
        // Sorted by type first, so items of one type stay grouped, and then by the user's chosen
        // field within each group.
        QueryArgs queryArgs = new QueryArgs()
                .setWhereEx(NoteUtils.getNoteTypeExpression(getNoteType()))
                .setOffset(offset)
                .setOrdering(Ordering.property("type").ascending(), getSortOrdering());
        if (isRecentType()) {
            // Recent is capped by a resource limit. Other categories clear the limit, so paging
            // relies on the offset alone.
            queryArgs.setLimit(ResManager.getInteger(R.integer.note_recent_load_limit));
        } else {
            queryArgs.resetLimit();
        }
        if (isLibraryScoped()) {
            // Restricts local and reading queries to the children of the current library.
            queryArgs.andWith(CBQueryHelper.equalOrNullExpression("parentUniqueId", getCurrentLibraryId()));
        }
        return queryArgs;
    }

    private boolean isDescendingSort() {
        // A true sort-order value means ascending, so descending is its negation.
        return !viewModel.getSortOrder().getValue();
    }

    @SuppressLint("NonConstantResourceId")
    private Ordering getSortOrdering() {
        Ordering.SortOrder primarySort = Ordering.property(viewModel.getRawSortBy());
        return isDescendingSort() ? primarySort.descending() : primarySort.ascending();
    }

    @SuppressLint("CheckResult")
    private void loadAndAppend(RxBaseAction<List<SyncNoteModel>> action, boolean append) {
        // doFinally hides the spinner after both success and error. On error, load-more is marked
        // failed and the list is left as it was.
        action.build()
                .doFinally(this::stopRefreshing)
                .subscribe(items -> applyLoadedItems(items, append),
                        throwable -> viewModel.setLoadMoreStatus(LoadMoreStatus.Fail));
    }

    private void applyLoadedItems(List<SyncNoteModel> items, boolean append) {
        // Appends or replaces depending on the flag. Only an empty appended page marks the end; a
        // replacement that returns nothing still reports Complete.
        viewModel.addItemList(items, append);
        LoadMoreStatus status = LoadMoreStatus.Complete;
        if (append && CollectionUtils.isNullOrEmpty(items)) {
            status = LoadMoreStatus.End;
        }
        viewModel.setLoadMoreStatus(status);
        // Every loaded batch, including an empty one, passes its document ids to the pull
        // replicator.
        startPullReplicator(items);
    }

    private void startPullReplicator(List<SyncNoteModel> items) {
        new StartPullNoteReplicatorAction().setDocIdList(NoteModelConverter.getDocTypeIdList(items)).execute();
    }

    private void appendOrUpdateItems(List<SyncNoteModel> items) {
        // Recent replaces its list outright. Other categories merge through shouldFilterOut, so
        // items outside the current view are dropped.
        if (isRecentType()) {
            this.viewModel.addItemList(items, false);
        } else {
            filterItemList(items);
        }
    }

    private int getAssociationType() {
        return isReadingType() ? 1 : 0;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Order of back handling: swallow it while refreshing, then leave the current library,
        // then leave selection mode, then fall back to the default. Inside a folder in selection
        // mode, back first leaves the folder.
        if (this.binding.swipeLayout.isRefreshing()) {
            return true;
        }
        if (viewModel.popLibrary() != null) {
            return true;
        }
        if (viewModel.isSelectionMode()) {
            quitSelectionMode();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnyxAccountLoginEvent(OnyxAccountLoginEvent accountLoginEvent) {
        // A new login restarts replication. onRestartReplicator goes back to the root library if
        // the account changed.
        restartReplicator();
    }

    @SuppressLint("CheckResult")
    private void loadData() {
        // Runs a sync and then reloads the list whether the sync succeeded or failed. Failures are
        // only logged.
        new StartSyncAction(requireActivity()).build().doFinally(this::reloadData).subscribe(result -> {
        }, throwable -> Logger.d(NoteFragment.class, "StartSyncAction failed: " + throwable));
    }

    @SuppressLint("CheckResult")
    private void restartReplicator() {
        RestartReplicatorAction action = new RestartReplicatorAction();
        // doFinally makes the user-change check run after both completion and error.
        action.build().doFinally(() -> onRestartReplicator(action)).subscribe(result -> {
        }, throwable -> Logger.d(NoteFragment.class, "RestartReplicatorAction failed: " + throwable));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoteRefreshEvent(RefreshNoteEvent refreshNoteEvent) {
        // Scrolls to the top first, so the reloaded first page is what the user sees.
        binding.noteRecyclerview.scrollToPosition(0);
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPullNoteTreeEvent(PullNoteTreeEvent pullNoteTreeEvent) {
        // An empty or null id list means nothing was pulled, so no query runs and no chip appears.
        if (CollectionUtils.isNullOrEmpty(pullNoteTreeEvent.getIdList())) {
            return;
        }
        loadNoteTreeByIds(pullNoteTreeEvent.getIdList());
        // The sync-status chip is shown only while a network is connected.
        if (NetworkUtil.isNetworkConnected(requireContext())) {
            showSyncStatusChip();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveNoteTreeEvent(RemoveNoteTreeEvent removeNoteTreeEvent) {
        if (CollectionUtils.isNullOrEmpty(removeNoteTreeEvent.getIdList())) {
            return;
        }
        // Recent reloads its capped list, recycle keeps the list unchanged, and other categories
        // drop the removed ids locally.
        if (isRecentType()) {
            reloadData();
        } else if (isCycleType()) {
            // the recycle list is left as it is
        } else {
            viewModel.removeItemListById(removeNoteTreeEvent.getIdList());
        }
    }

    @Override
    public void onPreferenceChanged(String preferenceKey) {
        // Enable and wifi-only changes re-check whether auto-sync should start. A frequency change
        // rebuilds the timer, and with a positive interval that does not sync at once.
        switch (preferenceKey) {
            case "key_auto_sync_enable":
            case "key_auto_sync_wifi":
                syncIfNeeded();
                break;
            case "key_auto_sync_freq":
                scheduleAutoSync();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiChangeEvent(WifiChangeEvent wifiChangeEvent) {
        // Clears the chip only when wifi dropped and no other network remains.
        if (!wifiChangeEvent.connected && !NetworkUtil.isNetworkConnected(requireContext())) {
            clearSyncStatusLayout();
        }
        // With wifi-only auto-sync, a wifi connection turns the manager's flag on directly and
        // syncs only if the flag was off, so repeated connect events do not sync twice.
        if (wifiChangeEvent.connected && MMKVHelper.isEnableAutoSync() && MMKVHelper.isAutoSyncWifi()) {
            boolean lastStatus = KNoteSyncManager.getInstance().isAutoSync();
            KNoteSyncManager.getInstance().setAutoSync(true);
            if (!lastStatus) {
                loadData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenAndDetectWifiEvent(final OpenAndDetectWifiEvent wifiEvent) {
        ActivityUtil.openWifi(requireContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoteItemLongClickEvent(NoteItemLongClickEvent event) {
        enterMultipleSelection();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNoteListData(UpdateNoteDataEvent updateNoteDataEvent) {
        // Replaces the first item with a matching uniqueId inside the current list instance, then
        // sets the same list again so observers are notified. If no item matches, nothing changes.
        BaseSyncModel newNoteModel = updateNoteDataEvent.getSyncNoteModel();
        MutableLiveData<List<SyncNoteModel>> mutableLiveData = viewModel.getItemListData();
        List currentList = mutableLiveData.getValue();
        for (int i = 0; i < currentList.size(); i++) {
            if (((SyncNoteModel) currentList.get(i)).uniqueId.equals(newNoteModel.uniqueId)) {
                currentList.set(i, newNoteModel);
                mutableLiveData.setValue(currentList);
                break;
            }
        }
    }

    private boolean hideMultiSelectActionView() {
        // Both toasts are cancelled only when both are showing. The return value reports whether
        // they were.
        if (this.multiSelectBottomToast != null && this.multiSelectBottomToast.isShow()
                && this.multiSelectTopToast != null && this.multiSelectTopToast.isShow()) {
            this.multiSelectBottomToast.cancel();
            this.multiSelectBottomToast = null;
            this.multiSelectTopToast.cancel();
            this.multiSelectTopToast = null;
            return true;
        }
        return false;
    }

    private void toggleAllSelection() {
        // Local and reading toggle only the current library's items. Other categories toggle
        // everything. Both then refresh the count for the current library id.
        if (isLocalType() || isReadingType()) {
            this.adapter.toggleAllSelection(viewModel.peekLibraryId());
            updateSelectionCount(viewModel.peekLibraryId());
        } else {
            this.adapter.toggleAllSelection();
            updateSelectionCount(viewModel.peekLibraryId());
        }
    }

    @SuppressLint("CheckResult")
    private void deleteSelected(SelectionHelper<SyncNoteModel> selectionHelper) {
        // Starts from the page-0 query for this category. Outside recycle it also adds a condition
        // that keeps only document-type items.
        QueryArgs queryArgs = buildQueryArgs(0);
        if (!isCycleType()) {
            queryArgs.andWith(CBQueryHelper.equalExpression(SyncNoteModel.TYPE_DOCUMENT, "type"));
        }
        // The parent id is ignored outside the local and reading tree. The status passed is 2 in
        // recycle and 0 elsewhere. After success, selection mode ends and the list reloads.
        new DeleteNotesAction(selectionHelper).setActivityContext(requireActivity())
                .setQueryArgs(queryArgs)
                .setIgnoreParentId(!isLocalOrReadingType())
                .setStatus(isCycleType() ? 2 : 0)
                .build().subscribe(b -> quitAndReload());
    }

    @SuppressLint("CheckResult")
    private void addToLibrary(SelectionHelper<SyncNoteModel> selectionHelper) {
        QueryArgs queryArgs = buildQueryArgs(0);
        // Adds the same document-type condition as deleteSelected, then runs the move with the
        // category's association type.
        queryArgs.andWith(CBQueryHelper.equalExpression(SyncNoteModel.TYPE_DOCUMENT, "type"));
        new AddNotesToLibraryAction(requireContext(), selectionHelper).setQueryArgs(queryArgs)
                .setIgnoreParentId(!isLocalOrReadingType())
                .setAssociationType(getAssociationType()).build().subscribe(b -> quitAndReload());
    }

    @SuppressLint("CheckResult")
    private void cancelFavorites(SelectionHelper<SyncNoteModel> selectionHelper) {
        // Removes the favorite flag from the selection using the favorite category's query, then
        // leaves selection mode and reloads.
        new CancelNotesFavoriteAction(selectionHelper).setQueryArgs(buildQueryArgs(0))
                .build().subscribe(b -> quitAndReload());
    }

    @SuppressLint("CheckResult")
    private void restoreDeleted(SelectionHelper<SyncNoteModel> selectionHelper) {
        // Restores the selected deleted items using the recycle query, then leaves selection mode
        // and reloads.
        new RestoreDeletedNotesAction(requireActivity(), selectionHelper)
                .setQueryArgs(buildQueryArgs(0)).build().subscribe(b -> quitAndReload());
    }

    private void quitAndReload() {
        quitSelectionMode();
        reloadData();
    }

    private void enterMultipleSelection() {
        // Guards against building a second pair of toasts when a long click repeats.
        if (this.viewModel.isSelectionMode()) {
            return;
        }
        this.viewModel.setSelectionMode(true);
        // Bottom toast holds the delete and move/restore/cancel buttons. Its maximum duration
        // keeps it on screen until hideMultiSelectActionView cancels it.
        this.multiSelectBottomToast = new XToast<>(requireActivity())
                .setView(R.layout.note_multi_selection_action)
                .setDuration(Integer.MAX_VALUE)
                .setOutsideTouchable(true)
                .setBackgroundDimAmount(0f)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .setOnClickListener(R.id.option_delete, this::onDeleteClick)
                .setOnClickListener(R.id.option_move, this::onMoveClick);
        // Sets the button label and visibility for the current category before the toast is shown.
        updateMultiSelectionToast();
        this.multiSelectTopToast = new XToast<>(requireActivity())
                .setView(R.layout.note_multi_selection_top_action)
                .setDuration(Integer.MAX_VALUE)
                .setBackgroundDimAmount(0f)
                .setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                .setOnClickListener(R.id.option_all, this::onSelectAllClick)
                .setOnClickListener(R.id.option_cancel, this::onCancelClick);
        // Shows the initial count for the current library before both toasts appear.
        updateSelectionCount(viewModel.peekLibraryId());
        this.multiSelectBottomToast.show();
        this.multiSelectTopToast.show();
    }

    private boolean canSelectAnyItem() {
        // Always false, so isSelectAllowed never widens selection; onItemClick toggles only
        // non-library items.
        return false;
    }

    private void onLoadMoreError(Throwable throwable) {
        this.viewModel.setLoadMoreStatus(LoadMoreStatus.Fail);
    }

    private void onLoadedList(boolean append, List<SyncNoteModel> items) {
        applyLoadedItems(items, append);
    }

    private void onFlagReload(Boolean aBoolean) {
        quitAndReload();
    }

    private void onReloadRequested(Boolean aBoolean) {
        quitAndReload();
    }

    private void onRestartReplicator(RestartReplicatorAction action) {
        // Only a change of account resets navigation and selection. A restart for the same user
        // keeps the current folder.
        if (action.isUserChanged()) {
            resetToRootLibrary();
        }
    }

    @SuppressLint("CheckResult")
    private void loadNoteTreeByIds(List<String> ids) {
        QueryArgs queryArgs = buildQueryArgs(0);
        if (!isRecentType()) {
            // Outside recent, the query is narrowed to the given ids with a limit equal to their
            // count, so 3 ids give limit 3. Recent keeps its normal capped query.
            queryArgs.setLimit(CollectionUtils.getSize(ids)).andWith(CBQueryHelper.inExpression("uniqueId", ids));
        }
        // The result is routed through appendOrUpdateItems, which replaces the list in recent and
        // merges it through the filter elsewhere.
        new LoadAllNoteTreeAction(queryArgs).build().subscribe(items -> appendOrUpdateItems(items));
    }

    public boolean onMenuItemSelectedResult(Consumer<MenuItem> itemConsumer, MenuItem menuItem) {
        // Always reports the click as handled, whatever handleMenuItem does.
        handleMenuItem(itemConsumer, menuItem);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountTokenInvalidEvent(AccountTokenInvalidEvent event) {
        // An invalid token restarts replication the same way a login does.
        restartReplicator();
    }

    private void onAutoSyncTick(Long tick) {
        boolean enabled = updateAutoSyncEnabled();
        if (enabled) {
            loadData();
        }
    }

    private void onDetectWifiCancelled(DialogInterface dialog, int which) {
        onOpenAndDetectWifiEvent(null);
        binding.swipeLayout.setRefreshing(false);
    }

    /**
     * These static helpers let the anonymous adapter in initListView reach this fragment's private
     * methods and adapter field.
     */
    public static void openItemFor(NoteFragment fragment, SyncNoteModel item) {
        fragment.openSelectedItem(item);
    }

    public static boolean isRecentMode(NoteFragment fragment) {
        return fragment.isRecentType();
    }

    public static void loadTreeForFragment(NoteFragment fragment, List<String> ids) {
        fragment.loadNoteTreeByIds(ids);
    }

    public static boolean isSelectAllowed(NoteFragment fragment) {
        return fragment.canSelectAnyItem();
    }

    public static boolean isLocalMode(NoteFragment fragment) {
        return fragment.isLocalType();
    }

    public static boolean isReadingMode(NoteFragment fragment) {
        return fragment.isReadingType();
    }

    public static void updateSelectionCountFor(NoteFragment fragment, String parentId) {
        fragment.updateSelectionCount(parentId);
    }

    public static boolean isCycleMode(NoteFragment fragment) {
        return fragment.isCycleType();
    }

    public static NoteListAdapter getAdapter(NoteFragment fragment) {
        return fragment.adapter;
    }

    private void onSettingReload(Boolean aBoolean) {
        quitAndReload();
    }

    private void onPreferenceReload(Boolean aBoolean) {
        quitAndReload();
    }

    @SuppressLint("NonConstantResourceId")
    private void onMenuItemClick(MenuItem menuItem) {
        // Sort items pass their checked state as the sort flag. Any id not listed here, including
        // the note-type ids, is treated as a category and passed to switchOption.
        switch (menuItem.getItemId()) {
            case R.id.option_view_switch:
                this.viewModel.toggleViewType();
                break;
            case R.id.option_create_library:
                createNote();
                break;
            case R.id.option_title_asc:
            case R.id.option_title_desc:
                sortBy("title", menuItem.isChecked());
                break;
            case R.id.option_create_asc:
            case R.id.option_create_desc:
                sortBy("updatedAt", menuItem.isChecked());
                break;
            default:
                switchOption(menuItem.getItemId());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteNoteEvent(final DeleteNoteEvent deleteNoteEvent) {
        // Delete events change only the recycle list. Other categories are updated through
        // RemoveNoteTreeEvent.
        if (isCycleType()) {
            viewModel.removeItemListById(deleteNoteEvent.getDocIdList());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllSyncFinishEvent(final AllSyncFinishEvent allSyncFinishEvent) {
        Logger.d(NoteFragment.class, "AllSyncFinishEvent");
        // Because && binds tighter than ||, this reads as (auto-sync off, or wifi-only while not
        // on wifi) and the list is non-empty. With auto-sync on, wifi-only set and the device on
        // mobile data showing 5 items, replication stops.
        if ((!MMKVHelper.isEnableAutoSync() || MMKVHelper.isAutoSyncWifi()
                && !NetworkUtil.isWIFIConnection(requireActivity())) && viewModel.getItemListSize() > 0) {
            KNoteSyncManager.getInstance().stopReplicator();
        }
        // The chip is cleared after every finished sync, whether or not replication was stopped.
        clearSyncStatusLayout();
    }

    private void clearSyncStatusLayout() {
        binding.syncStatusLayout.removeAllViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThumbnailUpdateEvent(ThumbnailUpdateEvent e) {
        adapter.notifyItemChanged(e.documentId);
    }

    @Override
    public void register() {
        // The base registration runs first, then both event buses and the preference listener;
        // unregister undoes the same four steps.
        super.register();
        GlobalEventBus.getInstance().register(this);
        getSyncEventBus().register(this);
        MMKVHelper.registerOnPreferenceChangeListener(this);
    }

    @Override
    public void unregister() {
        super.unregister();
        GlobalEventBus.getInstance().unregister(this);
        getSyncEventBus().unregister(this);
        MMKVHelper.unregisterOnPreferenceChangeListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When shown without an account token, the spinner offset is negated, for example -120
            // instead of 120.
            if (StringUtils.isNullOrEmpty(AccountBundle.getInstance().getAccountToken())) {
                setRefreshOffset(-refreshOffset);
            } else {
                setRefreshOffset(refreshOffset);
            }
        }
    }

    private void setRefreshOffset(int offset) {
        // The same value sets both the spinner's end offset and its end target.
        binding.swipeLayout.setProgressViewOffset(false, 0, offset);
        binding.swipeLayout.setProgressViewEndTarget(true, offset);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Event and preference handlers use the binding, so they are unregistered with the view,
        // and the timer is stopped so ticks no longer call loadData.
        unregister();
        resetAutoSyncSubscription();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Applies the stored grid or list choice to the span count once the fragment is first
        // shown.
        com.vallezo.android.boox.common.utils.ViewUtils.changeLayoutManagerSpanCount(getContext(), binding.noteRecyclerview, viewModel.getGridViewType().getValue());
        // Same auto-sync condition as updateAutoSyncEnabled, but it also needs an account token
        // before the first sync starts.
        if (MMKVHelper.isEnableAutoSync() &&
                (!MMKVHelper.isAutoSyncWifi() || NetworkUtil.isWIFIConnection(requireContext()))
        && !StringUtils.isNullOrEmpty(AccountBundle.getInstance().getAccountToken())) {
            loadData();
        }
    }

}

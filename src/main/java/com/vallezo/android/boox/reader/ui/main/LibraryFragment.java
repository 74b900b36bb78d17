/*
 * Shows the reader library as a pull-to-refresh grid or list of books and folders, with paging,
 * popup menus for the reader type (recent or local), grid/list switching and statistics, plus a
 * folder path bar. onCreateView builds the binding and view model, wires the views and then
 * registers for events. Queries go through LibraryLoadAction, and the results are pushed into
 * ReaderViewModel, whose LiveData observers update the adapter. Pull-to-refresh runs a sync action
 * and then reloads. Sync and account events from the event buses trigger reloads, stop the
 * replicator or clear the list. The reader-type menu id is kept in the tag of contextMenuTv, and
 * that tag decides paging and query limits.
 */
package com.vallezo.android.boox.reader.ui.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.couchbase.lite.Expression;
import com.couchbase.lite.Ordering;
import com.google.android.material.chip.Chip;
import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.common.event.OnyxAccountLoginEvent;
import com.vallezo.android.boox.common.base.BaseRootFragment;
import com.vallezo.android.boox.common.data.ViewType;
import com.vallezo.android.boox.common.event.AccountTokenInvalidEvent;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.common.view.ContextPopupMenu;
import com.vallezo.android.boox.common.view.NormalRecyclerSpaceItemDecoration;
import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.boox.databinding.FragmentReaderBinding;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.event.sync.AllSyncFinishEvent;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.reader.ReaderBundle;
import com.vallezo.android.boox.reader.action.sync.StartReaderSyncAction;
import com.vallezo.android.boox.reader.event.StartReaderDocReplicatorEvent;
import com.vallezo.android.boox.reader.library.action.LibraryLoadAction;
import com.vallezo.android.boox.reader.model.DataModel;
import com.vallezo.android.boox.reader.model.ReaderType;
import com.vallezo.android.boox.reader.model.SyncLibraryModel;
import com.vallezo.android.boox.reader.model.SyncMetadataModel;
import com.vallezo.android.boox.reader.ui.book.BookDetailDialog;
import com.vallezo.android.boox.reader.ui.main.view.LibraryListAdapter;
import com.vallezo.android.boox.reader.ui.main.viewmodel.ReaderViewModel;
import com.vallezo.android.boox.reader.ui.search.SearchBookActivity;
import com.vallezo.android.boox.reader.ui.statistics.ReadStatisticsActivity;
import com.vallezo.android.sdk.base.utils.ActivityUtil;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.SpannableStringUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ViewUtils;

import app.library.listener.LibraryMenuItemClickListener;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LibraryFragment extends BaseRootFragment {

    /**
     * Cache of built popup menus, keyed by reader-type id followed by menu resource id, so each
     * menu is built once per reader type.
     */
    private final Map<String, ContextPopupMenu> popupMenus = new LinkedHashMap<>();
    /**
     * Maps reader-type menu option ids to ReaderType. It is read in both directions: getReaderType
     * looks up by id, and findMenuId does the reverse lookup. Both fall back to the recent option
     * when nothing matches.
     */
    private final Map<Integer, ReaderType> readerTypesById = new HashMap<Integer, ReaderType>() {{
        put(R.id.option_recent, ReaderType.Recent);
        put(R.id.option_local, ReaderType.Local);
    }};

    private FragmentReaderBinding binding;
    private ReaderViewModel viewModel;
    private LibraryListAdapter adapter;

    /**
     * Switches the decoration between grid and list spacing and sets 3 spans for grid or 1 for
     * list. Span count changes only once a layout manager is attached. notifyDataChanged is needed
     * so rows rebind, because the adapter's getItemType reads the grid flag.
     */
    private void applyGridViewType(final NormalRecyclerSpaceItemDecoration spaceItemDecoration,
                                   final GridLayoutManager gridLayoutManager, final Boolean gridViewType) {
        spaceItemDecoration.setViewType(!gridViewType ? ViewType.LIST : ViewType.GRID);
        if (binding.contentView.getLayoutManager() != null) {
            gridLayoutManager.setSpanCount(gridViewType ? 3 : 1);
        }
        viewModel.notifyDataChanged();
    }

    /**
     * Stops the refresh spinner even for a null list, and a null list leaves the shown items
     * unchanged. The empty-state layout is set after the data, so it only appears when the new
     * list is empty.
     */
    private void showItems(final List<DataModel> items) {
        binding.swipeLayout.setRefreshing(false);
        if (items == null) {
            return;
        }
        adapter.setList(items);
        adapter.setEmptyView(R.layout.content_empty_layout);
    }

    /**
     * Ignores taps while a refresh is running, so the user cannot leave a folder in the middle of
     * a load.
     */
    private void onBackClick(View btn) {
        if (binding.swipeLayout.isRefreshing()) {
            return;
        }
        requireActivity().onBackPressed();
    }

    /**
     * Returns early while the RecyclerView has no adapter, because bindLibraryStack runs before
     * initListView. Otherwise it styles the last segment of the folder path. For example, path
     * "Books/Novels" with top name "Novels" styles characters 6 to 12. The path bar is hidden when
     * no folder is open, and then the list is reloaded for the new folder.
     */
    private void updateLibraryStack(final Stack<SyncLibraryModel> stack) {
        if (binding.contentView.getAdapter() == null) {
            return;
        }
        final SyncLibraryModel topItem = viewModel.peekLibrary();
        final String stackPath = viewModel.getLibraryStackPath();
        SpannableString path = new SpannableString(StringUtils.safelyGetStr(stackPath));
        if (StringUtils.isNotBlank(stackPath)) {
            path = SpannableStringUtils.styleText(stackPath, stackPath.length() - StringUtils.safelyGetStr(topItem.name).length(), stackPath.length(), 1);
        }
        binding.libraryStack.setText(path);
        ViewUtils.setViewVisibleOrGone(binding.libraryStack, null != topItem);
        reloadData();
    }

    private void stopRefreshing() throws Exception {
        binding.swipeLayout.setRefreshing(false);
    }

    private void onLoadResult(final QueryArgs queryArgs, final List<DataModel> list) throws Exception {
        applyLoadResult(list, queryArgs);
    }

    private void onLoadError(final Throwable throwable) throws Exception {
        viewModel.setLoadMoreStatus(LoadMoreStatus.Fail);
    }

    /**
     * Passes the item to the caller's callback first, then to the fragment's own menu handling, so
     * a reader-type selection updates the tag before switchReaderType reads it. Always reports the
     * click as handled.
     */
    private boolean handleMenuItem(final Consumer<MenuItem> callback, final MenuItem menuItem) {
        RxUtils.acceptItemSafety(callback, menuItem);
        onMenuItemClick(menuItem);
        return true;
    }

    /**
     * Negative button of the mobile-data dialog. It opens Wi-Fi settings and stops the spinner,
     * because no sync starts.
     */
    private void openWifiSettings(DialogInterface dialog, int which) {
        ActivityUtil.openWifi(requireContext());
        binding.swipeLayout.setRefreshing(false);
    }

    /**
     * Positive button: the user accepts mobile data, so the sync runs.
     */
    private void confirmSyncOnDataTraffic(DialogInterface dialog, int which) {
        loadData();
    }

    /**
     * Runs on each newly built popup menu and removes the ids from hiddenMenuIds before the menu
     * is shown.
     */
    private void removeHiddenMenuItems(MenuBuilder menuBuilder) throws Exception {
        for (Integer id : hiddenMenuIds()) {
            menuBuilder.removeItem(id);
        }
    }

    private void onClearSyncClick(final View textView) {
        clearSyncStatusViews();
    }

    private void loadLibraryAt(int offset) {
        loadLibrary(buildQueryArgs(offset));
    }

    /**
     * The spinner stops on success and on error. Results replace or extend the list depending on
     * the query offset, and errors mark load-more as failed. Both subscribe handlers are empty,
     * but the error handler keeps RxJava from routing errors to its global handler.
     */
    private void loadLibrary(final QueryArgs queryArgs) {
        new LibraryLoadAction(queryArgs).build()
                .doFinally(() -> stopRefreshing())
                .doOnNext(o -> applyLoadResult(o, queryArgs))
                .doOnError(throwable -> viewModel.setLoadMoreStatus(LoadMoreStatus.Fail))
                .subscribe(o -> { }, throwable -> { });
    }

    /**
     * Folder entries open nothing here. Any other item is cast to SyncMetadataModel and shown in a
     * detail dialog.
     */
    private void showBookDetail(DataModel item) {
        if (item.isLibraryModel()) {
            return;
        }
        new BookDetailDialog(requireContext(), (SyncMetadataModel) item.getItem()).show();
    }

    /**
     * Paging is turned off for the recent view, which loads a fixed limit, and on for every other
     * type. The listener is cleared together with the enable flag.
     */
    private void updateLoadMore(int optionId) {
        boolean enableLoadMore = optionId != R.id.option_recent;
        ViewUtils.setViewVisibleOrGone(binding.ivSearch, true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(enableLoadMore ? this::loadMoreData : null);
        adapter.getLoadMoreModule().setEnableLoadMore(enableLoadMore);
    }

    /**
     * The listener wraps the optional callback. A null callback, as used for the more menu, leaves
     * only the fragment's own menu handling.
     */
    private void bindPopupMenu(View anchorView, Consumer<MenuItem> menuItemClickCallback, @MenuRes int menuId) {
        anchorView.setOnClickListener(view -> showPopupMenu(view, menuId, new LibraryMenuItemClickListener(this, menuItemClickCallback)));
    }

    /**
     * Pull-to-refresh handler. When the user is logged out, reloadData clears the list and a toast
     * asks for login. On Wi-Fi the sync starts at once. With no network, a toast is shown and the
     * spinner stops. On any other connection, the user must confirm mobile data use first.
     */
    private void syncLibrary() {
        if (!isLogined()) {
            reloadData();
            ToastUtils.show(R.string.need_login);
            return;
        }
        if (NetworkUtil.isWIFIConnection(requireContext())) {
            loadData();
            return;
        }
        if (!NetworkUtil.isNetworkConnected(requireContext())) {
            ToastUtils.show(R.string.network_not_connected);
            binding.swipeLayout.setRefreshing(false);
            return;
        }
        final Dialog updateTrafficDialog = new OnyxAlertDialog(requireActivity())
                .setMessage(ResManager.getString(R.string.note_sync_traffic_tip))
                .setNegativeBtText(ResManager.getString(R.string.connect_wifi))
                .setPositiveBtText(ResManager.getString(R.string.using_data_traffic))
                .setPositiveBtClickListener(this::confirmSyncOnDataTraffic)
                .setNegativeBtClickListener(this::openWifiSettings);
        // A tap outside does not close it. Wi-Fi settings and the back key stop the spinner, and
        // mobile data starts the sync.
        updateTrafficDialog.setCanceledOnTouchOutside(false);
        updateTrafficDialog.setOnCancelListener(dialog -> binding.swipeLayout.setRefreshing(false));
        updateTrafficDialog.show();
    }

    /**
     * The selection callback writes the chosen option's title and id into the text view before
     * onMenuItemClick switches the type.
     */
    private void bindTextPopupMenu(TextView textView, @MenuRes int menuId) {
        bindPopupMenu(textView, menuItem -> onReaderTypeSelected(textView, menuItem), menuId);
    }

    /**
     * Opens search only after checkLogin passes.
     */
    private void openSearch() {
        if (!checkLogin()) {
            return;
        }
        com.vallezo.android.sdk.utils.ActivityUtil.startActivitySafely(requireActivity(), SearchBookActivity.class);
    }

    /**
     * Replaces the list with an empty one instead of appending to it.
     */
    private void clearItems() {
        viewModel.addItemList(Collections.emptyList(), false);
    }

    /**
     * The cache key is the reader-type id and menu id joined as strings. For example, type id 5
     * and menu id 7 give "57". A cached menu keeps the anchor view and listener from its first
     * call, so later calls only show it again.
     */
    @SuppressLint("RestrictedApi")
    private void showPopupMenu(View view, @MenuRes int menuId, PopupMenu.OnMenuItemClickListener listener) {
        String nameTag = String.valueOf(getReaderTypeId()) + menuId;
        if (!popupMenus.containsKey(nameTag)) {
            ContextPopupMenu popupMenu = new ContextPopupMenu(view, menuId);
            popupMenu.setMenuBuilderConsumer(this::removeHiddenMenuItems).setOnMenuItemClickListener(listener);
            popupMenus.put(nameTag, popupMenu);
        }
        popupMenus.get(nameTag).show();
    }

    private List<Integer> hiddenMenuIds() {
        return Collections.emptyList();
    }

    /**
     * Removes any previous status view first, so at most one chip is shown. The chip removes
     * itself when its close icon is tapped.
     */
    private void showSyncChip() {
        clearSyncStatusViews();
        View.inflate(getContext(), R.layout.view_chip_content, binding.syncStatusLayout);
        final Chip chip = binding.syncStatusLayout.findViewById(R.id.cat_chip_entry_chip);
        chip.setOnCloseIconClickListener(v -> clearSyncStatusViews());
    }

    /**
     * Every query filters with CouchUtils.notCommitDocExpression and sorts by the view model's
     * sort field. Only the recent view gets a limit, taken from an integer resource. Other types
     * reset the limit.
     */
    private QueryArgs buildQueryArgs(final int offset) {
        final Expression expression = CouchUtils.notCommitDocExpression();
        final QueryArgs args = new QueryArgs()
                .setWhereEx(expression)
                .setOffset(offset)
                .setOrdering(buildOrdering());
        if (isRecentType()) {
            args.setLimit(ResManager.getInteger(R.integer.note_recent_load_limit));
        } else {
            args.resetLimit();
        }
        return args;
    }

    /**
     * Syncs only when auto-sync is on, the user is logged in, and either Wi-Fi-only is off or
     * Wi-Fi is connected.
     */
    private void autoSyncIfNeeded() {
        if (MMKVHelper.isEnableAutoSync() && (!MMKVHelper.isAutoSyncWifi() || NetworkUtil.isWIFIConnection(requireContext())) && isLogined()) {
            loadData();
        }
    }

    /**
     * The tag is restored from the saved reader type before the popup is bound and before the
     * title lookup, which casts the tag to Integer.
     */
    private void initFuncView() {
        RxView.onClick(binding.ivSearch, view -> openSearch());
        binding.contextMenuTv.setTag(findMenuId(MMKVHelper.getReaderType()));
        bindTextPopupMenu(binding.contextMenuTv, R.menu.popup_menu_reader_type);
        final MenuItem menuItem = com.vallezo.android.sdk.base.utils.ViewUtils.getMenuItem(requireActivity(), R.menu.popup_menu_reader_type, (Integer) binding.contextMenuTv.getTag());
        if (menuItem != null) {
            binding.contextMenuTv.setText(menuItem.getTitle());
        }
        bindPopupMenu(binding.ivMore, null, R.menu.popup_menu_reader_more);
    }

    /**
     * Starts with 3 spans; the grid-type observer then sets the real count.
     */
    private void initListView() {
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        final NormalRecyclerSpaceItemDecoration spaceItemDecoration = new NormalRecyclerSpaceItemDecoration();

        binding.contentView.addItemDecoration(spaceItemDecoration);
        binding.contentView.setLayoutManager(gridLayoutManager);
        binding.contentView.setItemAnimator(new DefaultItemAnimator());
        binding.contentView.setHasFixedSize(true);
        // Every row gets the same view type, 0 for grid and 1 for list, chosen from the view
        // model's current grid flag. Item clicks open the detail dialog.
        adapter = new LibraryListAdapter() {
            @Override
            public int getItemType(@NonNull List<? extends DataModel> data, int position) {
                // 0 for grid items, 1 for list items
                return getViewModel(LibraryFragment.this).isGridViewType() ? 0 : 1;
            }

            @Override
            public void onItemClick(View view, DataModel item) {
                openItem(LibraryFragment.this, item);
            }
        };
        // Paging is set for every type here; updateLoadMore changes it only when the reader type
        // is switched.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMoreData);
        binding.contentView.setAdapter(adapter);
        viewModel.getGridViewType().observe(getViewLifecycleOwner(), gridViewType -> applyGridViewType(spaceItemDecoration, gridLayoutManager, gridViewType));
        binding.swipeLayout.setColorSchemeColors(ResManager.getColor(R.color.bottom_navi_text_selected_color));
        viewModel.getItemListData().observe(getViewLifecycleOwner(), this::showItems);
        viewModel.getLoadMoreStatus().observe(getViewLifecycleOwner(), adapter::setLoadMoreStatus);
        viewModel.getSelectionMode().observe(getViewLifecycleOwner(), adapter::setSelectionMode);
        binding.swipeLayout.setOnRefreshListener(this::syncLibrary);
    }

    /**
     * The path bar is bound first, so its observer exists before the list is set up.
     */
    private void initView() {
        bindLibraryStack();
        initFuncView();
        initListView();
    }

    private ReaderBundle getReaderBundle() {
        return ReaderBundle.getInstance();
    }

    /**
     * Leaves selection mode, sets paging for the new type, clears selections and returns to the
     * root folder.
     */
    private void switchReaderType(int checkedId) {
        quitSelectionMode();
        updateLoadMore(checkedId);
        adapter.clearAllSelection();
        viewModel.gotoRootLibrary();
    }

    private ReaderType getReaderType() {
        final ReaderType readerType = readerTypesById.get(getReaderTypeId());
        return null == readerType ? ReaderType.Recent : readerType;
    }

    /**
     * Appends when the query offset is above 0 and replaces otherwise. The status is End when
     * fewer items than the limit arrive or the view is recent, and Complete otherwise. For
     * example, with limit 20, 12 items give End and 20 give Complete.
     */
    private void applyLoadResult(final List<DataModel> list, final QueryArgs queryArgs) {
        viewModel.addItemList(list, queryArgs.offset > 0);
        viewModel.setLoadMoreStatus(queryArgs.limit > CollectionUtils.getSize(list) || isRecentType() ? LoadMoreStatus.End : LoadMoreStatus.Complete);
    }

    /**
     * The tag holds the menu option id of the selected reader type. Without a tag it falls back to
     * the recent option.
     */
    private int getReaderTypeId() {
        final Integer typeId = (Integer) binding.contextMenuTv.getTag();
        return null == typeId ? R.id.option_recent : typeId;
    }

    private void clearSyncStatusViews() {
        binding.syncStatusLayout.removeAllViews();
    }

    /**
     * Runs the sync action, then reloads whether the sync succeeded or failed. Errors are
     * swallowed by the empty handler.
     */
    @SuppressLint("CheckResult")
    private void loadData() {
        new StartReaderSyncAction(requireActivity()).build().doFinally(this::reloadData).subscribe(o -> { }, throwable -> { });
    }

    /**
     * The next page starts at the current raw item count. For example, 40 loaded items give offset
     * 40.
     */
    private void loadMoreData() {
        loadLibraryAt(CollectionUtils.getSize(viewModel.getRawItemList()));
    }

    /**
     * Returns the menu id of the first entry whose value is the given type, or the recent option
     * when none matches.
     */
    private int findMenuId(ReaderType readerType) {
        for (Map.Entry<Integer, ReaderType> entry : readerTypesById.entrySet()) {
            if (entry.getValue() == readerType) {
                return entry.getKey();
            }
        }
        return R.id.option_recent;
    }

    /**
     * Sorts on the view model's raw sort field, descending when the sort-order flag is false.
     */
    @SuppressLint("NonConstantResourceId")
    private Ordering buildOrdering() {
        final Ordering.SortOrder sortOrder = Ordering.property(viewModel.getRawSortBy());
        return isSortDescending() ? sortOrder.descending() : sortOrder.ascending();
    }

    private GlobalEventBus getSyncEventBus() {
        return getReaderBundle().getSyncGlobalEventBus();
    }

    /**
     * Static entry used by the anonymous adapter to open the detail dialog for an item.
     */
    public static void openItem(LibraryFragment fragment, DataModel item) {
        fragment.showBookDetail(item);
    }

    /**
     * Statistics needs login, and view switch toggles grid and list. Any other id is treated as a
     * reader-type option.
     */
    @SuppressLint("NonConstantResourceId")
    private void onMenuItemClick(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.option_statistics:
                if (checkLogin()) {
                    com.vallezo.android.sdk.utils.ActivityUtil.startActivitySafely(requireActivity(), ReadStatisticsActivity.class);
                }
                break;
            case R.id.option_view_switch:
                viewModel.toggleViewType();
                break;
            default:
                switchReaderType(menuItem.getItemId());
                break;
        }
    }

    /**
     * Short taps on the path bar act as back. Changes to the folder stack refresh the path bar and
     * reload the list.
     */
    private void bindLibraryStack() {
        RxView.onShortClick(binding.libraryStack, this::onBackClick);
        viewModel.getLibraryStack().observe(getViewLifecycleOwner(), this::updateLibraryStack);
    }

    private boolean isSortDescending() {
        return !viewModel.getSortOrder().getValue();
    }

    private void quitSelectionMode() {
        hideMultiSelectActionView();
        viewModel.setSelectionMode(false);
    }

    private boolean isReaderTypeId(int typeId) {
        return getReaderTypeId() == typeId;
    }

    /**
     * When logged out, the list is cleared without loading. Otherwise the spinner starts and the
     * first page is loaded from offset 0, which replaces the list.
     */
    @SuppressLint("CheckResult")
    private void reloadData() {
        if (!isLogined()) {
            clearItems();
            return;
        }
        binding.swipeLayout.setRefreshing(true);
        loadLibraryAt(0);
    }

    private boolean isRecentType() {
        return isReaderTypeId(R.id.option_recent);
    }

    /**
     * Stores the option id in the tag, which later reads use, and saves the matching ReaderType so
     * the choice is restored when the views are next created.
     */
    private void onReaderTypeSelected(final TextView textView, final MenuItem menuItem) throws Exception {
        textView.setText(menuItem.getTitle());
        textView.setTag(menuItem.getItemId());
        MMKVHelper.saveReaderType(getReaderType());
    }

    private boolean hideMultiSelectActionView() {
        return true;
    }

    private void showMenuFor(int menuId, Consumer<MenuItem> menuItemConsumer, View view) {
        showPopupMenu(view, menuId, new LibraryMenuItemClickListener(this, menuItemConsumer));
    }

    private void onSearchClick(View btn) {
        openSearch();
    }

    /**
     * Public counterpart of handleMenuItem, so code outside this class can pass a menu click
     * through the same path. Always returns true.
     */
    public boolean onMenuItemSelected(Consumer<MenuItem> consumer, MenuItem item) {
        handleMenuItem(consumer, item);
        return true;
    }

    /**
     * An invalid token empties the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountTokenInvalidEvent(final AccountTokenInvalidEvent event) {
        clearItems();
    }

    /**
     * If the list already has items and sync is not automatic (auto-sync off, or Wi-Fi-only while
     * off Wi-Fi), the replicator is stopped. An empty list is reloaded instead. The sync chip is
     * removed in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllSyncFinishEvent(final AllSyncFinishEvent event) {
        Debug.d(getClass(), "AllSyncFinishEvent");
        final boolean refreshDocs = viewModel.getItemListSize() > 0;
        final boolean isSyncAllowed = !MMKVHelper.isEnableAutoSync() || (MMKVHelper.isAutoSyncWifi() && !NetworkUtil.isWIFIConnection(requireActivity()));
        if (isSyncAllowed && refreshDocs) {
            getReaderBundle().getSyncManager().stopReplicator();
        }
        if (!refreshDocs) {
            reloadData();
        }
        clearSyncStatusViews();
    }

    /**
     * Back is consumed while refreshing, and it also leaves selection mode before the base
     * handling gets it.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (binding.swipeLayout.isRefreshing()) {
            return true;
        }
        if (viewModel.isSelectionMode()) {
            quitSelectionMode();
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * The binding and view model must exist before initView, because its setup reads both and adds
     * observers. Event registration comes last.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentReaderBinding.inflate(inflater);
        viewModel = new ViewModelProvider(this).get(ReaderViewModel.class);
        initView();
        register();
        return binding.getRoot();
    }

    /**
     * Pairs with the register call in onCreateView, so event delivery stops when the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregister();
    }

    /**
     * Tries an automatic sync once lazy initialization of the fragment runs.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        autoSyncIfNeeded();
    }

    /**
     * Static access used by the anonymous adapter to read the grid flag.
     */
    public static ReaderViewModel getViewModel(LibraryFragment fragment) {
        return fragment.viewModel;
    }

    /**
     * A login may make the auto-sync conditions true, so they are checked again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnyxAccountLoginEvent(OnyxAccountLoginEvent event) {
        autoSyncIfNeeded();
    }

    /**
     * Events without document ids are ignored. Otherwise the list is reloaded from offset 0 with a
     * limit of at least the current item count, so rows already loaded stay visible. For example,
     * limit 20 with 45 items shown gives limit 45. A sync chip is then shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartReaderDocReplicatorEvent(final StartReaderDocReplicatorEvent event) {
        if (CollectionUtils.isNullOrEmpty(event.getDocIdList())) {
            return;
        }
        final QueryArgs queryArgs = buildQueryArgs(0);
        queryArgs.setLimit(Math.max(queryArgs.limit, viewModel.getItemListSize()));
        loadLibrary(queryArgs);
        showSyncChip();
    }

    @Override
    public void register() {
        super.register();
        getSyncEventBus().register(this);
    }

    @Override
    public void unregister() {
        super.unregister();
        getSyncEventBus().unregister(this);
    }
}

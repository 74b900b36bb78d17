/*
 * Shows the subscription feed list, with a FeedViewModel holding the query arguments and a stack
 * of opened folders. Opening a folder pushes it onto that stack, and the back press pops it.
 * Changes to the stack, a sort menu choice, a bus reload event or a finished create, delete or
 * move action all refetch the list through LoadAllFeedRequest. Folder Feeds posted on
 * GlobalEventBus arrive at onItemClick, so another screen can open a folder here. The view model
 * is created in onCreateView, before the base class builds the view.
 */
package com.vallezo.android.boox.transfer.subscription.ui;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.hjq.xtoast.XToast;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.SimpleCloudAction;
import com.vallezo.android.boox.common.data.ViewType;
import com.vallezo.android.boox.common.model.BaseViewModel;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.note.view.NoteRecyclerSpaceItemDecoration;
import com.vallezo.android.boox.transfer.PushSearchActivity;
import com.vallezo.android.boox.transfer.common.event.PushDataReloadEvent;
import com.vallezo.android.boox.transfer.common.view.BasePushFragment;
import com.vallezo.android.boox.transfer.subscription.action.BindAccountTokenHeaderAction;
import com.vallezo.android.boox.transfer.subscription.action.CreateAction;
import com.vallezo.android.boox.transfer.subscription.action.DeleteFeedsAction;
import com.vallezo.android.boox.transfer.subscription.action.MoveItemsAction;
import com.vallezo.android.boox.transfer.subscription.data.FeedResult;
import com.vallezo.android.boox.transfer.subscription.model.Feed;
import com.vallezo.android.boox.transfer.subscription.request.LoadAllFeedRequest;
import com.vallezo.android.boox.transfer.subscription.view.FeedListAdapter;
import com.vallezo.android.boox.transfer.subscription.viewmodel.FeedViewModel;
import com.vallezo.android.boox.transfer.utils.QueryUtils;
import com.vallezo.android.sdk.base.utils.ActivityUtil;
import com.vallezo.android.sdk.data.common.ContentException;
import com.vallezo.android.sdk.utils.SpannableStringUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ViewUtils;

import io.reactivex.functions.Consumer;

import java.util.Stack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedListContentFragment extends BasePushFragment<Feed> {

    /**
     * Created in onCreateView through ViewModelProvider scoped to this fragment; it holds the
     * query args (parent, sort, paging) and the folder stack.
     */
    private FeedViewModel viewModel;
    /**
     * Created lazily by getAdapter and reused after that.
     */
    private FeedListAdapter adapter;

    /**
     * Kept so viewTypeChanged can switch its spacing between grid and list; it stays null until
     * addDecoration runs.
     */
    private NoteRecyclerSpaceItemDecoration itemDecoration;

    @Override
    public void addDecoration(RecyclerView recyclerView) {
        itemDecoration = new NoteRecyclerSpaceItemDecoration();
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void viewTypeChanged(boolean gridStyle, RecyclerView.LayoutManager layoutManager) {
        super.viewTypeChanged(gridStyle, layoutManager);
        // A layout switch can arrive before addDecoration has run; in that case only the base
        // class reacts.
        if (null == itemDecoration) {
            return;
        }
        if (gridStyle) {
            itemDecoration.setViewType(ViewType.GRID);
            return;
        }
        itemDecoration.setViewType(ViewType.LIST);
    }

    @SuppressLint("CheckResult")
    @Override
    public void checkAccountLogin(Consumer<Boolean> continueAction) {
        new BindAccountTokenHeaderAction()
                .build().subscribe(continueAction);
    }

    @Override
    public SelectableProviderMultiAdapter<Feed> getAdapter() {
        if (adapter == null) {
            // The item type follows the view model's current layout, a long press starts
            // multi-selection, and folders cannot be selected.
            adapter = new FeedListAdapter() {
                @Override
                public int getDefItemViewType(int position) {
                    // 0 for grid items, 1 for list items
                    return getViewModel().isGridViewType() ? 0 : 1;
                }

                @Override
                public void onItemLongClickImpl(View view) {
                    enterMultipleSelection();
                }

                // Because folders are never selectable, the batch delete and move actions only
                // receive non-folder feeds.
                @Override
                public boolean isSelectable(int position) {
                    return !getItem(position).isFolderType();
                }
            };
        }
        return adapter;
    }

    @Override
    public String getCurrentParentId() {
        return viewModel.getParentId();
    }

    @Override
    public BaseViewModel<Feed> getViewModel() {
        return viewModel;
    }

    @Override
    public void initFuncView() {
        super.initFuncView();
        binding.contextMenuTv.setText(R.string.option_subscription);
        RxView.onClick(binding.ivSearch, this::onSearchButtonClick);
        RxView.onShortClick(binding.fab, view -> createFeed());
    }

    @Override
    public boolean onBackPressedSupport() {
        // A successful pop consumes the back press, so back walks up the folder path one level at
        // a time. Only when popFolder returns null does the base class handle it.
        Feed parent = viewModel.popFolder();
        if (null != parent) {
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is assigned before super.onCreateView, so it exists by the time the base
        // class builds the view.
        viewModel = new ViewModelProvider(this).get(FeedViewModel.class);
        observeFolderStack();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This matches the register call in onViewCreated, so the bus stops delivering events once
        // the view is gone.
        GlobalEventBus.getInstance().unregister(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onMenuItemClick(MenuItem menuItem) {
        super.onMenuItemClick(menuItem);
        // Sort items come in asc/desc pairs handled alike. The direction comes from
        // menuItem.isChecked(), where true gives ASC and false gives DESC.
        switch (menuItem.getItemId()) {
            case R.id.option_create_asc:
            case R.id.option_create_desc:
                sortFeeds(QueryUtils.defaultSortBy(), menuItem.isChecked());
                break;
            case R.id.option_title_asc:
            case R.id.option_title_desc:
                sortFeeds("title", menuItem.isChecked());
                break;
            case R.id.option_file:
                switchFunctionPage(Function.PUSH);
                break;
            case R.id.option_screensaver:
                switchFunctionPage(Function.SCREENSAVER);
                break;
            default:
                break;
        }
    }

    /**
     * GlobalEventBus delivers this on the main thread whenever a PushDataReloadEvent is posted,
     * and the current list is then refetched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushDataReloadEvent(final PushDataReloadEvent dataReloadEvent) {
        reloadData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeFolderStack();
        bindFolderStackView();
        // Registration waits until the view exists, because handlers such as onItemClick touch the
        // view model and the list.
        GlobalEventBus.getInstance().register(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first fetch happens here, when the fragment is lazily initialised, rather than at
        // view creation.
        reloadData();
    }

    @Override
    public void reloadDataImpl() {
        // Paging is reset before the base reload, so a full reload starts from the first page
        // instead of continuing after the last page loaded.
        viewModel.getQueryArgs().resetPage();
        super.reloadDataImpl();
    }

    @Override
    public void setOnActionItemClick(XToast<?> xToast) {
        // The feed action layout is installed first, then the base class wires its handlers, and
        // then the delete and move buttons get listeners here.
        xToast.setView(R.layout.push_feed_multi_selection_action);
        super.setOnActionItemClick(xToast);
        xToast.setOnClickListener(R.id.option_delete, (toast, view) -> deleteSelectedFeeds());
        xToast.setOnClickListener(R.id.option_move, (toast, view) -> moveSelectedFeeds());
    }

    @SuppressLint("CheckResult")
    private void deleteSelectedFeeds() {
        // The action works on the adapter's current selection. When it emits, the list is reloaded
        // and the emitted value is ignored.
        new DeleteFeedsAction(requireContext(), getAdapter().getSelectionHelper())
                .build()
                .subscribe(this::onFolderReloadRequested);
    }

    @SuppressLint("CheckResult")
    private void moveSelectedFeeds() {
        new MoveItemsAction(requireContext(), getAdapter().getSelectionHelper())
                .build()
                .subscribe(this::onReloadFlagChanged);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadData(boolean loadMore) {
        // The request is built from the shared query args. loadMore tells the base class whether
        // to append, and updateFeedResult receives the same flag.
        executeLoadAction(new SimpleCloudAction<>(
                        new LoadAllFeedRequest(viewModel.getQueryArgs())),
                loadMore, result -> updateFeedResult(result, loadMore));
    }

    /**
     * Besides list taps, this also receives Feed objects posted on GlobalEventBus;
     * FeedSearchFragment posts a tapped folder here after closing itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onItemClick(Feed feed) {
        if (feed.isFolderType()) {
            openFolder(feed);
            return;
        }
        openFeedInBrowser(feed, 0);
    }

    private void openFolder(Feed feed) {
        // Only the stack changes here; the folder stack observers then set the query parent and
        // reload.
        viewModel.addFolder(feed);
    }

    private void sortFeeds(String type, boolean orderBy) {
        // For example, checking the title-ascending item sets sortBy "title" and orderBy "ASC"
        // before the reload.
        viewModel.getQueryArgs().sortBy = type;
        viewModel.getQueryArgs().orderBy = orderBy ? "ASC" : "DESC";
        reloadData();
    }

    private void openFeedInBrowser(Feed feed, int action) {
        ActivityUtil.openBrowser(requireContext(), feed.getUrl());
    }

    private void updateFeedResult(FeedResult result, boolean loadMore) {
        // The server's fileCount is stored on the selection model keyed by the current parent id,
        // and then the page of items goes to the base list update.
        getAdapter().getEnsureSelectedModel(String.valueOf(viewModel.getQueryArgs().parent)).setCount(result.fileCount);
        updateItemList(result.getEnsureList(), null, loadMore);
    }

    private void onCreateClick(View v) {
        createFeed();
    }

    @SuppressLint("CheckResult")
    private void createFeed() {
        new CreateAction(requireContext(), viewModel.getParentId())
                .build()
                .subscribe(this::onFeedReloadRequested, throwable -> {
                    // Only ContentException failures show a toast, using the message of their
                    // cause; other errors produce no feedback.
                    if (throwable instanceof ContentException) {
                        ToastUtils.show(((ContentException) throwable).getCause().getMessage());
                    }
                });
    }

    private void onBackClick(View v) {
        requireActivity().onBackPressed();
    }

    private void onSearchMenuClick(View v) {
        quitSelectionMode();
        PushSearchActivity.start(requireContext(), Function.SUBSCRIPTION_SEARCH);
    }

    /**
     * The path text shows the current folder's title in bold as its last segment. For the path
     * "News/Tech" with title "Tech", length 9 minus 4 bolds characters 5 to 9. The text is hidden
     * when there is no current folder.
     */
    private void updateFolderStackText(TextView textView, Stack<Feed> folders) {
        // Nothing is done until the recycler has its adapter, so early stack emissions during view
        // setup are skipped.
        if (binding.recyclerview.getAdapter() == null) {
            return;
        }
        Feed currentFeed = viewModel.peekLibrary();
        String folderStackPath = viewModel.getLibraryStackPath();
        SpannableString spannableString = new SpannableString(StringUtils.safelyGetStr(folderStackPath));
        textView.setText(StringUtils.isNotBlank(folderStackPath) ?
                SpannableStringUtils.styleText(folderStackPath,
                        folderStackPath.length() - currentFeed.title.length(),
                        folderStackPath.length(), Typeface.BOLD) : spannableString);
        ViewUtils.setViewVisibleOrGone(textView, currentFeed != null);
        reloadData();
    }

    private void observeFolderStack() {
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        viewModel.getFolderStack().observe(getViewLifecycleOwner(), this::onFolderStackChanged);
    }

    private void bindFolderStackView() {
        TextView textView = binding.webFolderStack;
        RxView.onShortClick(textView, this::onBackPressedClick);
        viewModel.getFolderStack().observe(getViewLifecycleOwner(),
                folder -> updateFolderStackText(textView, folder));
    }

    private void onFeedResultLoaded(boolean loadMore, FeedResult result) throws Exception {
        updateFeedResult(result, loadMore);
    }

    private void onMoveDone(Boolean loadMore) throws Exception {
        reloadData();
    }

    private void onDeleteMenuClick(XToast<?> xToast, View view) {
        deleteSelectedFeeds();
    }

    private void onMoveMenuClick(XToast<?> xToast, View view) {
        moveSelectedFeeds();
    }

    private void onDeleteDone(Boolean loadMore) throws Exception {
        reloadData();
    }

    private void onFeedReload(Feed event) throws Exception {
        reloadData();
    }

    public void onFeedReloadRequested(Feed feed) { reloadData(); }

    public void onFolderReloadRequested(Boolean folder) { reloadData(); }

    public void onSearchButtonClick(View view) {
        quitSelectionMode();
        PushSearchActivity.start(requireContext(), Function.SUBSCRIPTION_SEARCH);
    }

    public void onBackPressedClick(View view) { requireActivity().onBackPressed(); }

    private void onFolderStackChanged(Stack<Feed> folderStack) {
        if (binding.recyclerview.getAdapter() == null) {
            return;
        }
        // The top folder's id is copied into the query args before reloading, so the request lists
        // that folder's children.
        viewModel.getQueryArgs().parent = getCurrentParentId();
        reloadData();
    }

    public void onReloadFlagChanged(Boolean reloadFlag) { reloadData(); }
}

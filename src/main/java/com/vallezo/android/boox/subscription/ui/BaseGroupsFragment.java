/*
 * Shows one source type's subscribed feeds as a two-level list of folders and feeds with
 * pull-to-refresh, and runs per-row menu actions on them. Loading goes from loadRoot or
 * loadChildren into fetchChildren, which queries one level of feeds for a parent, and then into
 * updateNodes. Root results go through the view model's live list to onItemListChanged, while
 * child results are written straight into the matching folder node and the adapter. Once a list
 * arrives, the first row is expanded and, if it is a folder, its children are fetched when not all
 * present. Subscribe, new-group and rename bus events of the same source type reload the root, as
 * do finished move, unsubscribe and delete actions.
 */
package com.vallezo.android.boox.subscription.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.databinding.FragmentSourceGroupsBinding;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.subscription.action.DeleteSelectionAction;
import com.vallezo.android.boox.subscription.action.LoadMySourceAction;
import com.vallezo.android.boox.subscription.action.MoveItemsWithPreselectAction;
import com.vallezo.android.boox.subscription.action.ShowFolderSelectionAction;
import com.vallezo.android.boox.subscription.action.UnsubscribeSelectionAction;
import com.vallezo.android.boox.subscription.adapter.FeedGroupNodeAdapter;
import com.vallezo.android.boox.subscription.data.ChildNode;
import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.FolderTreeEntry;
import com.vallezo.android.boox.subscription.data.MenuOption;
import com.vallezo.android.boox.subscription.data.MenuOptionBean;
import com.vallezo.android.boox.subscription.data.MenuOptionPosition;
import com.vallezo.android.boox.subscription.data.ParentNode;
import com.vallezo.android.boox.subscription.data.TailChildNode;
import com.vallezo.android.boox.subscription.event.CreateNewGroupEvent;
import com.vallezo.android.boox.subscription.event.FeedSubscribedEvent;
import com.vallezo.android.boox.subscription.event.ItemMoreMenuClickEvent;
import com.vallezo.android.boox.subscription.event.NewGroupCreatedEvent;
import com.vallezo.android.boox.subscription.event.NodeClickEvent;
import com.vallezo.android.boox.subscription.event.RenameGroupEvent;
import com.vallezo.android.boox.subscription.event.RenameGroupFinishedEvent;
import com.vallezo.android.boox.subscription.event.StartSourceContentEvent;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.boox.subscription.utils.ObservableUtils;
import com.vallezo.android.boox.subscription.utils.SelectionHelperUtils;
import com.vallezo.android.boox.subscription.viewmodel.FeedGroupViewModel;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.data.utils.ResultCode;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply only getSourceType. Queries, the filters on subscribe, new-group and rename
 * events, and posted events all use it, so instances with different source types ignore each
 * other's reloads.
 */
public abstract class BaseGroupsFragment extends BasePopMenuFragment {

    /**
     * Set in onCreateView. initView, the swipe helpers and getEmptyView read it, so they must run
     * only after the view exists.
     */
    public FragmentSourceGroupsBinding binding;

    /**
     * Scoped to this fragment through ViewModelProvider(this). Its live list drives
     * onItemListChanged, and updateNodes searches its raw list for parent folders.
     */
    private FeedGroupViewModel viewModel;

    /**
     * Created in initView; updateNodes returns early while it is still null.
     */
    private FeedGroupNodeAdapter adapter;

    /**
     * Moves the selected feeds into the chosen folder and reloads the root list when the action
     * emits its result code; errors are only printed.
     */
    @SuppressLint("CheckResult")
    private void moveSelectedToFolder(SelectionHelper<Feed> selectionHelper, FolderTreeEntry folder) {
        new MoveItemsWithPreselectAction().setSelectionHelper(selectionHelper)
                .setFolder(folder)
                .setActivityContext(requireActivity())
                .build()
                .subscribe(this::onRootReloadResult, Throwable::printStackTrace);
    }

    /**
     * Fetches a folder's children only when they are missing or incomplete. The node must be a
     * ParentNode of this source type whose feed is a folder, and its loaded child count must
     * differ from the feed's childCount. For example, childCount 3 with no children loaded calls
     * loadChildren, while 3 loaded children skips the request.
     */
    private void refreshFolderChildren(BaseNode baseNode) {
        if (!(baseNode instanceof ParentNode)) {
            return;
        }
        ParentNode parentNode = (ParentNode) baseNode;
        if (((Feed) parentNode.getEntity()).sourceType != getSourceType()) {
            return;
        }
        if (!((Feed) parentNode.getEntity()).isFolderType() || ((Feed) parentNode.getEntity()).childCount == CollectionUtils.getSize(parentNode.getChildNode())) {
            return;
        }
        loadChildren(((Feed) parentNode.getEntity()).getObjectId());
    }

    /**
     * Guards the move flow. It needs at least one selected feed and a Wi-Fi connection; otherwise
     * it shows a toast and returns false so the caller stops.
     */
    private boolean validateSelectionAndNetwork(SelectionHelper<Feed> selectionHelper) {
        if (!selectionHelper.haveSelection()) {
            ToastUtils.show(R.string.select_at_least_one);
            return false;
        }
        if (!NetworkUtil.isWiFiConnected(requireContext())) {
            ToastUtils.show(R.string.network_not_connected);
            return false;
        }
        return true;
    }

    /**
     * Maps feeds to tree nodes in order: folders become ParentNode and other feeds ChildNode. With
     * isLazy, a non-folder last item becomes TailChildNode instead, so [feed, folder, feed] yields
     * ChildNode, ParentNode, TailChildNode, while a folder in last place gets no tail.
     */
    private List<BaseNode> toNodes(List<Feed> feedList, boolean isLazy) {
        List<BaseNode> list = new ArrayList<>();
        for (int i = 0; i < CollectionUtils.getSize(feedList); i++) {
            Feed feed = feedList.get(i);
            BaseNode baseNode;
            if (feed.isFolderType()) {
                baseNode = new ParentNode<>(feed);

            } else {
                baseNode = new ChildNode<>(feed);
                if (i == feedList.size() - 1 && isLazy) {
                    baseNode = new TailChildNode<>(feed);
                }
            }
            list.add(baseNode);
        }
        return list;
    }

    /**
     * Only plain feeds can be unsubscribed; folders return at once. After the unsubscribe, the
     * feed's children cache is cleared and a FeedSubscribedEvent with false is posted. This
     * fragment's own handler receives it and reloads the root when the source type matches.
     */
    @SuppressLint("CheckResult")
    private void unsubscribeFeed(Feed entity) {
        if (entity.isFolderType()) {
            return;
        }
        new UnsubscribeSelectionAction(SelectionHelperUtils.singleModelSelectedHelper(entity))
                .setActivityContext(requireActivity()).build()
                .flatMap(b -> ObservableUtils.delChildrenCache(entity))
                .subscribe(cleared -> GlobalEventBus.getInstance().post(new FeedSubscribedEvent(entity, false)), Throwable::printStackTrace);
    }

    /**
     * Asks the host, over the global bus, to open the clicked feed's content; the cast assumes the
     * node is a ChildNode.
     */
    private void openSourceContent(BaseNode data) {
        ChildNode childNode = (ChildNode) data;
        GlobalEventBus.getInstance().post(new StartSourceContentEvent((Feed) childNode.getEntity()));
    }

    /**
     * Only folders are deleted here; plain feeds return at once. After deletion, the folder's
     * children cache is cleared and onRootRefreshRequested reloads the whole root list.
     */
    @SuppressLint("CheckResult")
    private void deleteFolder(Feed model) {
        if (!model.isFolderType()) {
            return;
        }
        new DeleteSelectionAction(SelectionHelperUtils.singleModelSelectedHelper(model)).setActivityContext(requireActivity()).build().flatMap(b -> ObservableUtils.delChildrenCache(model)).subscribe(this::onRootRefreshRequested, Throwable::printStackTrace);
    }

    /**
     * Builds a one-level query: not recursive, filtered to this fragment's source type, and with
     * no practical size limit. loadRoot passes a null parent for the top level.
     */
    private LoadMySourceAction newLoadChildrenAction(String parent) {
        return new LoadMySourceAction()
                .setRecursive(false)
                .setFeedQuery(new FeedQuery().setParent(parent).setSourceType(getSourceType()).setLimit(Integer.MAX_VALUE));
    }

    private void onReloadSignal(Boolean aBoolean) throws Exception {
        loadRoot();
    }

    /**
     * Wires pull-to-refresh to loadRoot, the floating button to group creation, and the adapter to
     * the list. The observer is bound to the view lifecycle, so it stops when the view is
     * destroyed and is added again when the view is recreated.
     */
    private void initView() {
        binding.swipeLayout.setColorSchemeColors(ResManager.getColor(R.color.bottom_navi_text_selected_color));
        binding.swipeLayout.setOnRefreshListener(this::loadRoot);

        RxView.onShortClick(binding.fab, this::onAddGroupViewClick);
        RecyclerView recyclerview = binding.recyclerview;
        adapter = new FeedGroupNodeAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(adapter);
        getViewModel().getItemListData().observe(getViewLifecycleOwner(), list -> onItemListChanged(list));
    }

    private void onAddGroupClicked(View view) {
        createNewGroup();
    }

    private void onCreateGroupButtonClick(View view) {
        createNewGroup();
    }

    /**
     * Runs for each root list the view model publishes; null is ignored. The button shows only
     * when the raw list has items, since the empty view carries its own create button.
     */
    private void onItemListChanged(List list) {
        if (list == null) {
            return;
        }
        ViewUtils.setViewVisibleOrInvisible(binding.fab, CollectionUtils.isNonBlank(getViewModel().getRawItemList()));
        adapter.setList(list);
        // A fresh empty view is inflated on every update.
        adapter.setEmptyView(getEmptyView());
        // With a non-empty list, the first node is expanded and, if it is a folder with incomplete
        // children, its children are requested.
        if (CollectionUtils.isNonBlank(list)) {
            BaseNode baseNode = (BaseNode) list.get(0);
            adapter.expand(0);
            refreshFolderChildren(baseNode);
        }
    }

    /**
     * Flattens the loaded tree into its feeds, taken from the map's keys, and passes them to
     * updateNodes for the requested parent, which is null for the root.
     */
    private void onChildrenLoaded(String parentId, FolderTreeEntry loadCloudStorageFeedAction) throws Exception {
        updateNodes(new ArrayList<>(FolderTreeEntry.flatten(loadCloudStorageFeedAction).keySet()), parentId, false);
    }

    /**
     * A chosen folder with a non-blank title starts the move. A blank title is taken as a request
     * for a new group, so a CreateNewGroupEvent for the feed's source type is posted and nothing
     * is moved.
     */
    private void onTargetFolderChosen(SelectionHelper selectionHelper, Feed model, FolderTreeEntry result) throws Exception {
        if (StringUtils.isNotBlank(result.getTitle())) {
            moveSelectedToFolder(selectionHelper, result);
        } else {
            GlobalEventBus.getInstance().post(new CreateNewGroupEvent(model.sourceType));
        }
    }

    private void onRootResultReceived(ResultCode c) throws Exception {
        loadRoot();
    }

    /**
     * Shows the spinner, runs the query, and stops the spinner in doFinally so it also stops when
     * the load fails; errors are only printed.
     */
    @SuppressLint("CheckResult")
    private void fetchChildren(String parentId) {
        setSwipeRefreshing();
        newLoadChildrenAction(parentId).build().doFinally(this::stopSwipeRefreshing).subscribe(file -> onChildrenLoaded(parentId, file), Throwable::printStackTrace);
    }

    /**
     * Moves one plain feed. It is wrapped as a single selection and checked for Wi-Fi, then the
     * user picks a target from a folder picker that hides the root node. Folders return at once.
     */
    @SuppressLint("CheckResult")
    private void moveFeed(Feed model) {
        if (model.isFolderType()) {
            return;
        }

        SelectionHelper selectionHelper = SelectionHelperUtils.singleModelSelectedHelper(model);
        if (!validateSelectionAndNetwork(selectionHelper)) {
            return;
        }

        ShowFolderSelectionAction action = new ShowFolderSelectionAction(SubscriptionBundle.instance().getCloudManager(), requireContext());
        action.setSourceType(model.sourceType)
                .setEnableRootNode(false)
                .setActivityContext(requireActivity())
                .build()
                .subscribe(result -> onTargetFolderChosen(selectionHelper, model, result), Throwable::printStackTrace);
    }

    /**
     * Group creation happens elsewhere through the bus. The floating button and the empty view's
     * button both route to this post, tagged with this fragment's source type.
     */
    public void createNewGroup() {
        GlobalEventBus.getInstance().post(new CreateNewGroupEvent(getSourceType()));
    }

    public View getEmptyView() {
        // Inflated against the recycler view without attaching, so its layout params resolve; its
        // submit button starts group creation.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.view_group_content_empty, binding.recyclerview, false);
        TextView createButton = view.findViewById(R.id.tv_submit);
        RxView.onShortClick(createButton, this::onAddGroupTap);
        return view;
    }

    /**
     * Folder rows get rename, delete and cancel entries.
     */
    @Override
    public List<MenuOptionBean> getFolderItemMenuBeans() {
        List<MenuOptionBean> list = new ArrayList<MenuOptionBean>() {{
            add(new MenuOptionBean(MenuOption.GROUP_RENAME, MenuOptionPosition.HEAD, ResManager.getString(R.string.group_rename)));
            add(new MenuOptionBean(MenuOption.DEL, MenuOptionPosition.CENTER, ResManager.getString(R.string.del_group)));
            add(new MenuOptionBean(MenuOption.CANCEL, MenuOptionPosition.TAIL, ResManager.getString(R.string.dialog_btn_text_negative)));
        }};
        return list;
    }

    /**
     * Plain feed rows get unsubscribe, move and cancel entries.
     */
    @Override
    public List<MenuOptionBean> getNormalItemMenuBeans() {
        List<MenuOptionBean> list = new ArrayList<MenuOptionBean>() {{
            add(new MenuOptionBean(MenuOption.UNSUBSCRIBE, MenuOptionPosition.HEAD, ResManager.getString(R.string.unsubscribe)));
            add(new MenuOptionBean(MenuOption.MOVE, MenuOptionPosition.CENTER, ResManager.getString(R.string.option_noteaction_move)));
            add(new MenuOptionBean(MenuOption.CANCEL, MenuOptionPosition.TAIL, ResManager.getString(R.string.dialog_btn_text_negative)));
        }};
        return list;
    }

    /**
     * Source type shown here; used in queries, event filters and posted events.
     */
    public abstract int getSourceType();

    public FeedGroupViewModel getViewModel() {
        return viewModel;
    }

    public void onRootRefreshRequested(Boolean cleared) {
        loadRoot();
    }

    public void onAddGroupViewClick(View view) {
        createNewGroup();
    }

    public void loadChildren(String parentId) {
        fetchChildren(parentId);
    }

    /**
     * Reloads the top level. The null parent makes updateNodes replace the view model's root list
     * rather than a folder's children.
     */
    @SuppressLint("CheckResult")
    public void loadRoot() {
        fetchChildren(null);
    }

    public void onAddGroupTap(View object) {
        createNewGroup();
    }

    /**
     * Registers on the global bus here and unregisters in onDestroyView, so bus handlers run only
     * while the view exists and binding is set.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSourceGroupsBinding.inflate(inflater);
        viewModel = new ViewModelProvider(this).get(FeedGroupViewModel.class);
        GlobalEventBus.getInstance().register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GlobalEventBus.getInstance().unregister(this);
    }

    /**
     * Any subscribe or unsubscribe of this source type, including the one posted by
     * unsubscribeFeed, reloads the root.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedSubscribedEvent(FeedSubscribedEvent event) {
        if (event.model.sourceType != getSourceType()) {
            return;
        }
        loadRoot();
    }

    /**
     * Only the visible fragment opens the popup, so hidden instances registered on the same bus do
     * not also open one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemMoreMenuClickEvent(ItemMoreMenuClickEvent event) {
        if (!isSupportVisible()) {
            return;
        }
        showMenuWindow(binding.getRoot(), event.model);
    }

    /**
     * The first root load happens here rather than in onViewCreated.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadRoot();
    }

    /**
     * Each action checks the item kind itself, so MOVE on a folder or DEL on a plain feed does
     * nothing. CANCEL has no case and simply closes with no action.
     */
    @Override
    public void onMenuOptionClick(Feed feed, MenuOptionBean menuOption) {
        switch (menuOption.menuOption) {
            case MOVE:
                moveFeed(feed);
                break;
            case UNSUBSCRIBE:
                unsubscribeFeed(feed);
                break;
            case DEL:
                deleteFolder(feed);
                break;
            case GROUP_RENAME:
                renameGroup(feed);
                break;
        }
    }

    /**
     * New groups of this source type reload the root list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewGroupEvent(NewGroupCreatedEvent event) {
        if (event.sourType != getSourceType()) {
            return;
        }
        loadRoot();
    }

    /**
     * Ignored when not visible. Folder clicks load missing children; any other node is treated as
     * a feed and opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNodeClickEvent(NodeClickEvent event) {
        if (!isSupportVisible()) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        BaseNode data = event.data;
        if (data instanceof ParentNode) {
            refreshFolderChildren(data);
        } else {
            openSourceContent(data);
        }
    }

    /**
     * A finished rename of this source type reloads the root list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRenameGroupEvent(RenameGroupFinishedEvent event) {
        if (event.sourceType != getSourceType()) {
            return;
        }
        loadRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Posts the current title, id and source type for the rename handler. The reload follows when
     * a RenameGroupFinishedEvent for this source type comes back.
     */
    public void renameGroup(Feed model) {
        RenameGroupEvent renameGroupEvent = new RenameGroupEvent()
                .setName(model.title)
                .setFeedId(model.getObjectId())
                .setSourceType(getSourceType());
        GlobalEventBus.getInstance().post(renameGroupEvent);
    }

    public void setSwipeRefreshing() {
        binding.swipeLayout.setRefreshing(true);
    }

    /**
     * Resets only while refreshing, so extra calls from doFinally change nothing.
     */
    public void stopSwipeRefreshing() {
        if (binding.swipeLayout.isRefreshing()) {
            binding.swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Updates the root items when no parent id is given, otherwise the children of the matching parent node.
     */
    public void updateNodes(List<Feed> list, @Nullable String parentId, boolean reverse) {
        if (StringUtils.isNullOrEmpty(parentId)) {
            // Root path: no lazy tail. The view model publishes the list, which reaches
            // onItemListChanged.
            getViewModel().updateItemList(toNodes(list, false), reverse);
            return;
        }
        if (adapter == null) {
            return;
        }

        // Root items that are not a ParentNode are skipped, and only the node whose object id
        // equals parentId gets the new children.
        for (BaseNode baseNode : getViewModel().getRawItemList()) {
            if (!(baseNode instanceof ParentNode)) {
                continue;
            }
            ParentNode parentNode = (ParentNode) baseNode;
            if (StringUtils.safelyEquals(((Feed) parentNode.getEntity()).getObjectId(), parentId)) {
                // The parent keeps one node list and the adapter gets separately built nodes. With
                // reverse, new nodes are inserted at index 0 ahead of the existing children;
                // otherwise the children are replaced and a plain last feed becomes a
                // TailChildNode.
                parentNode.setChildNode(toNodes(list, false), reverse);
                if (reverse) {
                    adapter.nodeAddData(parentNode, 0, toNodes(list, false));
                } else {
                    adapter.nodeReplaceChildData(parentNode, toNodes(list, true));
                }
                adapter.notifyDataSetChanged();
                return;
            }
        }
        // Reached only when no root folder has that id; the view model is asked to republish its
        // data instead.
        getViewModel().notifyDataChanged();
    }

    /**
     * Move results end here and reload the root list whatever the result code.
     */
    public void onRootReloadResult(ResultCode c) {
        loadRoot();
    }
}

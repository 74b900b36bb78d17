/*
 * Lists subscription feeds and folders, each in a grid (type 0) or list (type 1) row, with
 * selection handled by SelectableProviderMultiAdapter. Tapping a row's more icon opens a popup
 * menu whose choices depend on whether the item is a folder. Each choice runs an action that
 * returns an Rx result, and the adapter then edits its own data: it removes deleted or moved-away
 * items, renames in place, or puts a move destination at the top. Whether selection mode is on
 * decides which controls each row shows when it is bound.
 */
package com.vallezo.android.boox.transfer.subscription.view;

import android.annotation.SuppressLint;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.ContextPopupMenu;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.transfer.subscription.action.DeleteFeedsAction;
import com.vallezo.android.boox.transfer.subscription.action.DeleteFolderAction;
import com.vallezo.android.boox.transfer.subscription.action.MoveFolderAction;
import com.vallezo.android.boox.transfer.subscription.action.MoveItemsAction;
import com.vallezo.android.boox.transfer.subscription.action.RenameFolderAction;
import com.vallezo.android.boox.transfer.subscription.model.Feed;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ViewUtils;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

@SuppressLint("CheckResult")
public class FeedListAdapter extends SelectableProviderMultiAdapter<Feed> {
    public FeedListAdapter() {
        // Registered as a child view, so taps on the more icon reach the child click listener
        // rather than the item click listener.
        addChildClickViewIds(R.id.iv_action_more);
        setOnItemClickListener(this::onItemClickAdapter);
        setOnItemChildClickListener(this::onItemChildClickAdapter);
        // view type 0: grid, 1: list
        addItemProvider(createItemProvider(R.layout.view_feed_grid_item, 0));
        addItemProvider(createItemProvider(R.layout.view_feed_list_item, 1));
        // Long presses go to onItemLongClickImpl and are reported as consumed.
        setOnItemLongClickListener((adapter, view, position) -> onItemLongClickAlt(adapter, view, position));
    }
    private void onItemChildClickAdapter(BaseQuickAdapter adapter, View view, int pos) {
        // Only iv_action_more is registered, so every child click here means the more icon of the
        // item at pos.
        onFeedMoreClick(view, getItem(pos));
    }

    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        onItemLongClickImpl(view);
        return true;
    }

    public static void bindItem(FeedListAdapter adapter, BaseViewHolder item, Feed entry) {
        adapter.updateSelectionViews(item, entry);
    }

    private boolean onFileMenuItemClick(View view, final Feed feed, MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.option_delete) {
            deleteFeeds(view, feed);
        } else if (id == R.id.option_move) {
            moveItems(view, feed);
        }
        // Returns true for any id, so the menu treats every click as handled even when nothing
        // matched.
        return true;
    }

    private boolean onFolderMenuItemClick(View view, final Feed feed, MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.option_delete) {
            deleteFolder(view, feed);
        } else if (id == R.id.option_move) {
            moveFolder(view, feed);
        } else if (id == R.id.option_rename) {
            renameFolder(view, feed);
        }
        return true;
    }
    private void renameFeedTitle(Feed feed, String title) throws Exception {
        feed.title = title;
        notifyItemChanged(getItemPosition(feed));
    }

    private void moveItems(View view, final Feed feed) {
        // The action receives a SelectionHelper that holds just this feed, as built by
        // buildSelectionHelper.
        final MoveItemsAction action = new MoveItemsAction(view.getContext(), buildSelectionHelper(feed));
        action.build().subscribe(consumed -> onFeedMoved(feed, action, consumed));
    }
    private void moveFolder(View view, final Feed feed) {
        final MoveFolderAction action = new MoveFolderAction(view.getContext(), feed);
        // onFolderMoved removes the folder only when the action reports true.
        action.build().subscribe((consumed) -> onFolderMoved(feed, consumed));
    }

    @SuppressLint({"NonConstantResourceId"})
    private void showFileMenu(View view, Feed feed) {
        // Feeds and folders use different menu resources; the listener routes back through the
        // public onFileMenuSelected.
        ContextPopupMenu menu = new ContextPopupMenu(view, R.menu.menu_feed_actions);
        menu.setOnMenuItemClickListener(item -> onFileMenuSelected(view, feed, item));
        menu.show();
    }

    @SuppressLint({"NonConstantResourceId"})
    private void showFolderMenu(View view, Feed feed) {
        ContextPopupMenu menu = new ContextPopupMenu(view, R.menu.menu_folder_actions);
        menu.setOnMenuItemClickListener(item -> onFolderMenuSelected(view, feed, item));
        menu.show();
    }

    @SuppressLint({"RestrictedApi", "NonConstantResourceId"})
    private void onFeedMoreClick(View anchor, final Feed item) {
        // Folders go to the handler that also accepts rename; feeds go to the one that handles
        // only delete and move.
        if (item.isFolderType()) {
            showFolderMenu(anchor, item);
        } else {
            showFileMenu(anchor, item);
        }
    }

    private void renameFolder(View view, Feed feed) {
        RenameFolderAction action = new RenameFolderAction(view.getContext(), feed);
        action.build().subscribe(title -> {
            // The title is changed on the shown object and its row is redrawn by position; the
            // list is not reordered.
            feed.title = title;
            notifyItemChanged(getItemPosition(feed));
        });
    }
    private void onItemClickAdapter(BaseQuickAdapter adapter, View view, int pos) {
        onFeedClick(view, getItem(pos));
    }

    @SuppressLint({"RestrictedApi"})
    private void onFeedClick(View view, Feed feed) {
    }

    private void insertIntoParent(Feed feed, String parent) {
        // Only an entry with a non-blank id is added, and only when its parent equals the given
        // parent, meaning it belongs beside the moved feed in this list.
        if (!StringUtils.isNotBlank(feed.getObjectId())) {
            return;
        }
        if (!StringUtils.safelyEquals(parent, feed.parent)) {
            return;
        }
        // Only the leading run of folders is scanned, since the loop stops at the first
        // non-folder; for [A, B, x] with folders A and B, target B is found and skipped, while
        // target C is added at index 0.
        for (Feed item : getData()) {
            if (!item.isFolderType()) {
                break;
            }
            if (StringUtils.safelyEquals(item.getObjectId(), feed.getObjectId())) {
                return;
            }
        }
        addData(0, feed);
    }

    private void updateSelectionViews(@NotNull BaseViewHolder baseViewHolder, Feed feed) {
        // In selection mode the more icon is hidden and a select marker appears, but only on
        // feeds, never on folders.
        ViewUtils.setViewVisibleOrGone(baseViewHolder.findView(R.id.iv_action_more), !isSelectionMode());
        baseViewHolder.setVisible(R.id.iv_action_more, !isSelectionMode());
        baseViewHolder.setVisible(R.id.select, isSelectionMode() && !feed.isFolderType());
        if (isSelectionMode()) {
            // The marker's state follows isSelectedItem for this feed.
            baseViewHolder.findView(R.id.select).setSelected(isSelectedItem(feed));
        }
    }

    private SelectionHelper<Feed> buildSelectionHelper(final Feed feed) {
        SelectionHelper<Feed> helper = new SelectionHelper<>();
        // The owner key is String.valueOf(parent), so a null parent gives the key "null".
        SelectionModel model = helper.getEnsureSelectedModel(String.valueOf(feed.parent));
        // Toggling the one feed into the model makes the helper a one-item selection for the
        // action.
        model.toggleSelectData(feed);
        return helper;
    }

    private void deleteFeeds(View view, final Feed feed) {
            // The row is removed through onFeedDropped whatever Boolean the action emits.
            new DeleteFeedsAction(view.getContext(), buildSelectionHelper(feed))
                    .build().subscribe(result -> onFeedDropped(feed, result));
    }

    private void deleteFolder(View view, final Feed feed) {
        new DeleteFolderAction(view.getContext(), feed)
                .build().subscribe(result -> onFolderDropped(feed, result));
    }

    private BindingItemProvider<Feed> createItemProvider(int layout, int viewType) {
        return new BindingItemProvider<Feed>(layout) {
            @Override
            public void beforeExecuteBinding(BaseViewHolder item, Feed entry) {
                // The view type fixed at creation picks the icon set; types other than 0 and 1
                // bind nothing.
                int type = getItemViewType();
                switch (type) {
                    case 0:
                        item.setImageResource(R.id.imgv_icon, entry.isFolderType() ? R.drawable.note_item_doc_icon : R.drawable.note_item_file_icon);
                        // bindItem then applies the selection-mode controls.
                        bindItem(FeedListAdapter.this, item, entry);
                        break;
                    case 1:
                        item.setImageResource(R.id.imgv_icon, entry.isFolderType() ? R.drawable.note_list_item_doc_icon : R.drawable.notes_content_notes_file);
                        bindItem(FeedListAdapter.this, item, entry);
                        break;
                }
            }

            @Override
            public int getItemViewType() {
                return viewType;
            }
        };
    }

    private void onFeedDeleted(Feed feed, Boolean result) throws Exception {
        remove(feed);
    }

    private void onFolderDeleted(Feed feed, Boolean result) throws Exception {
        remove(feed);
    }
    private void onFeedMoved(Feed feed, MoveItemsAction action, Boolean consumed) throws Exception {
        // If the destination is not the feed's current parent, the feed has left this list and is
        // removed; it stays when moved into the folder it already sits in.
        if (!StringUtils.safelyEquals(feed.parent, action.getMoveToEntry().getObjectId())) {
            remove(feed);
        }
        // The destination folder may belong in this same list; insertIntoParent adds it only when
        // its parent matches the feed's parent and it is not listed yet.
        insertIntoParent(action.getMoveToEntry(), feed.parent);
    }

    private void onFolderMoved(Feed feed, Boolean consumed) throws Exception {
        if (consumed) {
            remove(feed);
        }
    }

    public boolean onFileMenuSelected(View view, final Feed feed, MenuItem item) {
        return onFileMenuItemClick(view, feed, item);
    }

    public boolean onFolderMenuSelected(View view, final Feed feed, MenuItem item) {
        return onFolderMenuItemClick(view, feed, item);
    }

    public boolean onItemLongClickAlt(BaseQuickAdapter adapter, View view, int position) {
        onItemLongClickImpl(view);
        return true;
    }

    @Override
    public Comparator<Feed> getComparator() {
        // Orders by id string using commons-lang3 compare, which puts null before any non-null
        // string.
        return (o1, o2) -> org.apache.commons.lang3.StringUtils.compare(o1.getIdString(), o2.getIdString());
    }

    @Override
    public SelectionModel<Feed> getEnsureSelectedModel(String ownerId) {
        // Turns a null owner id into "null", matching the keys built in buildSelectionHelper.
        return super.getEnsureSelectedModel(String.valueOf(ownerId));
    }

    public void onFeedDropped(Feed feed, Boolean result) {
        remove(feed);
    }

    public void onFolderDropped(Feed feed, Boolean result) {
        remove(feed);
    }

    @Override
    public String getParent(Feed feed) {
        return feed.parent;
    }
}

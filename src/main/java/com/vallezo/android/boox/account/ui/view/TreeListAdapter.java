/*
 * RecyclerView adapter that shows a tree of TreeItemBean nodes as a flat list, where the children
 * of open nodes appear under them. rootItems holds the tree, and visibleItems is its flattened,
 * currently visible rows. updateData and updateChildData mark the flat list dirty, and
 * getItemCount rebuilds it lazily, so getItemViewType and onBindViewHolder rely on getItemCount
 * having run first.
 */
package com.vallezo.android.boox.account.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.account.bean.TreeItemBean;
import com.vallezo.android.boox.account.viewholder.TreeViewHolder;
import com.vallezo.android.boox.account.viewholder.TreeViewHolderRoot;
import com.vallezo.android.boox.databinding.ViewFaqListItemBinding;
import com.vallezo.android.boox.databinding.ViewFaqListItemRootBinding;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TreeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TreeItemBean> rootItems = new ArrayList<>();
    /**
     * Flattened rows in display order; positions from RecyclerView index this list, not rootItems.
     */
    private List<TreeItemBean> visibleItems = new ArrayList<>();
    /**
     * True when visibleItems no longer matches rootItems and must be rebuilt on the next count.
     */
    private boolean dirty;

    private Context context;

    /**
     * Root nodes and child nodes use different layouts, chosen by TreeItemBean.getRoot.
     */
    private static final int viewTypeRoot = 0;
    private static final int viewTypeItem = 1;

    public TreeListAdapter(Context context) {
        this.context = context;
        dirty = true;
    }

    /**
     * Depth-first walk that adds each node before its children and enters only open nodes. With
     * root A open holding a1 and a2, and root B closed, the rows are A, a1, a2, B.
     */
    private void addVisible(List<TreeItemBean> children) {
        for (TreeItemBean item : children) {
            visibleItems.add(item);
            if (item.getChildren() != null && item.isOpen()) {
                addVisible(item.getChildren());
            }
        }
    }

    @Override
    public int getItemCount() {
        // The rebuild runs here because RecyclerView asks for the count before it asks for
        // positions, so later lookups see the fresh list.
        if (dirty) {
            // Cleared first so the rebuild does not add rows after the old ones.
            visibleItems.clear();
            addVisible(rootItems);
            dirty = false;
        }
        return visibleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        TreeItemBean item = visibleItems.get(position);
        // The root flag, not the depth in the tree, picks the layout.
        return item.getRoot() ? viewTypeRoot : viewTypeItem;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only TreeViewHolder instances are given their node here.
        if (holder instanceof TreeViewHolder) {
            ((TreeViewHolder) holder).setData(visibleItems.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than viewTypeItem gets the root layout.
        if (viewType == viewTypeItem) {
            ViewFaqListItemBinding viewBinding = ViewFaqListItemBinding.inflate(LayoutInflater.from(parent.getContext()));
            return new TreeViewHolder(viewBinding);
        }
        return new TreeViewHolderRoot(ViewFaqListItemRootBinding.inflate(LayoutInflater.from(parent.getContext())));

    }

    /**
     * The position counts root nodes only, so it is not a RecyclerView row position once any node
     * is expanded; an out-of-range position is ignored.
     */
    public void updateChildData(int position, List<TreeItemBean> children) {
        if (CollectionUtils.isOutOfRange(rootItems, position)) {
            return;
        }
        dirty = true;
        TreeItemBean item = rootItems.get(position);
        // Old children are cleared before the new ones are added, so repeated loads replace rather
        // than stack.
        CollectionUtils.clear(item.getChildren());
        item.addChildren(children);
        notifyDataSetChanged();
    }

    public void updateData(List<TreeItemBean> treeItems) {
        dirty = true;
        // The dirty flag is set before the notify, so the next getItemCount flattens the updated
        // roots.
        CollectionUtils.safeAddAll(rootItems, treeItems, true);
        notifyDataSetChanged();
    }
}

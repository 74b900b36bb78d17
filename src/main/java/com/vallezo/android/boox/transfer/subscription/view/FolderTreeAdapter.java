/*
 * Shows a folder hierarchy as an expandable tree. The constructor turns the root's children into
 * top-level ItemNodes and recurses through every child entry; each node keeps its parent and a
 * depth one more than that parent's. ItemNodeProvider binds each row by indenting the title by
 * depth and by showing or hiding the expand indicator. Tapping the indicator expands or collapses
 * that node, and every row shares one view type, 0.
 */
package com.vallezo.android.boox.transfer.subscription.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.transfer.subscription.data.FolderTreeEntry;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.ResManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FolderTreeAdapter extends BaseNodeAdapter {
    private static final int ITEM_VIEW_TYPE = 0;

    public FolderTreeAdapter(FolderTreeEntry root) {
        bindClickListeners();
        addItemProvider(getItemProvider());
        // The root itself gets no row; its children become the depth-0 nodes.
        setNewInstance(buildNodes(root));
    }

    public static class ItemNodeProvider extends BaseNodeProvider {

        private void bindIndicator(BaseViewHolder item, ItemNode node) {
            // The indicator is gone for nodes without children, whether the list is null or empty,
            // and its icon follows the expanded state.
            item.setGone(R.id.indicator, CollectionUtils.isNullOrEmpty(node.getChildNode()));
            item.setImageResource(R.id.indicator, node.isExpanded() ? R.drawable.ic_tree_indicator_expand : R.drawable.ic_tree_indicator);
        }

        private void bindTitle(BaseViewHolder item, ItemNode node) {
            TextView title = (TextView) item.findView(R.id.title);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
            // The indent equals the indicator size times the depth; with a 24-pixel indicator,
            // depth 2 gives a 48-pixel left margin. The title's parent must be a RelativeLayout
            // for this cast.
            layoutParams.leftMargin = (int) (ResManager.getDimension(R.dimen.image_view_indicator_size) * node.getDepth());
            // Setting the params back makes the new margin take effect.
            title.setLayoutParams(layoutParams);
            title.setText(node.getTitle());
        }

        @Override
        public void convert(@NotNull BaseViewHolder item, @NotNull BaseNode node) {
            ItemNode itemNode = (ItemNode) node;
            bindTitle(item, itemNode);
            bindIndicator(item, itemNode);
        }

        @Override
        public int getItemViewType() {
            return ITEM_VIEW_TYPE;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_tree_view;
        }
    }

    private void bindClickListeners() {
        // Only the indicator is registered and no item click listener is set, so only the
        // indicator toggles a node.
        addChildClickViewIds(R.id.indicator);
        setOnItemChildClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onChildClick(BaseQuickAdapter adapter, View view, int pos) {
        expandOrCollapse(pos);
    }

    public ItemNodeProvider getItemProvider() {
        return new ItemNodeProvider();
    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        expandOrCollapse(pos);
    }

    private ItemNode buildNode(ItemNode node, FolderTreeEntry entry) {
        ItemNode child = new ItemNode(node, entry);
        // Children are built depth-first with this node as their parent; an entry with null or
        // empty children yields a leaf.
        if (CollectionUtils.isNonBlank(entry.children)) {
            for (FolderTreeEntry item : entry.children) {
                child.addChild(buildNode(child, item));
            }
        }
        return child;
    }

    private ArrayList<BaseNode> buildNodes(FolderTreeEntry entry) {
        ArrayList<BaseNode> nodes = new ArrayList<>();
        // Unlike in buildNode, root.children is read without a check, so it must be non-null.
        for (FolderTreeEntry item : entry.children) {
            nodes.add(buildNode(null, item));
        }
        return nodes;
    }

    @Override
    public int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        // Every row uses the single ItemNodeProvider.
        return ITEM_VIEW_TYPE;
    }

    public static class ItemNode extends BaseExpandNode {
        private final ItemNode parent;
        private final int depth;
        private List<BaseNode> children;
        private final FolderTreeEntry entry;

        public ItemNode(ItemNode parent, FolderTreeEntry entry) {
            // Nodes start collapsed, so only depth-0 rows show at first.
            setExpanded(false);
            this.parent = parent;
            this.entry = entry;
            depth = parent != null ? parent.depth + 1 : 0;
        }

        public void addChild(ItemNode child) {
            // The list is created on the first child; leaves keep null, which getChildNode returns
            // and bindIndicator treats as having no children.
            if (children == null) {
                children = new ArrayList<>();
            }
            children.add(child);
        }

        @Override
        public @Nullable
        List<BaseNode> getChildNode() {
            return children;
        }

        public int getDepth() {
            return depth;
        }

        public FolderTreeEntry getItem() {
            return entry;
        }

        @Nullable
        public ItemNode getParent() {
            return parent;
        }

        public String getTitle() {
            String title = entry.title;
            // Appends the count of direct child entries, for example "News(3)" for three children;
            // deeper descendants are not counted.
            return String.format(Locale.getDefault(), "%s(%d)", title, CollectionUtils.getSize(entry.children));
        }
    }

}

/*
 * Shows a TreeEntry hierarchy as an expandable list. The constructor builds an ItemNode tree
 * recursively from the root's children, with each node keeping its parent and depth, and passes
 * the top-level nodes to the adapter; the root itself is never shown. One provider draws every
 * row, indenting the title by depth and showing an up or down indicator for nodes that have
 * children. Tapping a row makes it the single selected node and redraws the list, while taps on
 * the indicator go to TreeExpandClickListener.
 */
package com.vallezo.android.boox.common.view;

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
import com.vallezo.android.boox.common.data.TreeEntry;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.ResManager;

import app.view.listener.TreeExpandClickListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TreeEntryAdapter<T extends TreeEntry<T>> extends BaseNodeAdapter {

    /**
     * Nodes start collapsed. children stays null until the first addChild, so a leaf reports null
     * children.
     */
    public static class ItemNode<T> extends BaseExpandNode {
        private List<BaseNode> children;
        private final ItemNode<T> parent;
        private final TreeEntry<T> entry;
        private final int depth;

        public ItemNode(ItemNode<T> parent, TreeEntry<T> entry) {
            this.setExpanded(false);
            this.parent = parent;
            this.entry = entry;
            // Top-level nodes have depth 0 and each level adds 1, so a grandchild of a top-level
            // entry has depth 2.
            this.depth = parent != null ? parent.depth + 1 : 0;
        }

        public void addChild(ItemNode<T> child) {
            if (children == null) {
                children = new ArrayList<>();
            }
            children.add(child);
        }

        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            return children;
        }

        public int getDepth() {
            return depth;
        }

        public TreeEntry<T> getItem() {
            return entry;
        }

        @Nullable
        public ItemNode<T> getParent() {
            return parent;
        }

        public String getTitle() {
            return entry.getTitle();
        }
    }

    /**
     * An inner class, so it can read the adapter's selectedNode while binding.
     */
    public class ItemNodeProvider extends BaseNodeProvider {

        private void bindIndicator(BaseViewHolder holder, ItemNode<T> node) {
            // The indicator is shown only when the child list is non-blank. Its icon is set even
            // when it is hidden, so a recycled view never keeps another node's icon.
            holder.setVisible(R.id.indicator, CollectionUtils.isNonBlank(node.getChildNode()));
            holder.setImageResource(R.id.indicator,
                    node.isExpanded() ? R.drawable.ic_indicator_up : R.drawable.ic_indicator_down);
        }

        private void bindTitle(BaseViewHolder holder, ItemNode<T> node) {
            TextView titleView = holder.findView(R.id.title);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            // Indents by one indicator size per level; depth 2 with a 24px indicator size gives a
            // 48px left margin.
            layoutParams.leftMargin = (int) (ResManager.getDimension(R.dimen.image_view_indicator_size) * node.getDepth());
            titleView.setLayoutParams(layoutParams);
            titleView.setText(node.getTitle());
            // Selection is compared by identity, so only the node last tapped is highlighted, and
            // the check mark follows that highlight.
            titleView.setSelected(TreeEntryAdapter.this.selectedNode != null && selectedNode == node);
            holder.setGone(R.id.check, !titleView.isSelected());
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, @NotNull BaseNode data) {
            // The cast holds because buildNodes adds only ItemNode instances.
            ItemNode<T> node = (ItemNode<T>) data;
            bindTitle(holder, node);
            bindIndicator(holder, node);
        }

        @Override
        public int getItemViewType() {
            return ITEM_TYPE;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_tree_view;
        }
    }

    /**
     * Matches getItemType, which returns 0 for every row, so this provider is found for each row.
     */
    private static final int ITEM_TYPE = 0;
    private BaseNode selectedNode;

    /**
     * Registers the listeners and the provider, then loads the nodes built from root.
     */
    public TreeEntryAdapter(TreeEntry<T> root) {
        super();
        initListeners();
        addItemProvider(getItemProvider());
        setNewInstance(buildNodes(root));
    }

    /**
     * Builds children depth-first, passing the new node as their parent so parent links and depth
     * are set as each node is created.
     */
    private ItemNode<T> buildNode(ItemNode<T> parent, TreeEntry<T> item) {
        ItemNode<T> node = new ItemNode<>(parent, item);
        if (CollectionUtils.isNonBlank(item.getChildren())) {
            for (T child : item.getChildren()) {
                node.addChild(buildNode(node, child));
            }
        }
        return node;
    }

    private ArrayList<BaseNode> buildNodes(TreeEntry<T> root) {
        ArrayList<BaseNode> nodes = new ArrayList<>();
        // Unlike buildNode, this does not check for null children, so the root must have a
        // non-null child list.
        for (T item : root.getChildren()) {
            nodes.add(buildNode(null, item));
        }
        return nodes;
    }

    private void initListeners() {
        addChildClickViewIds(R.id.indicator);
        setOnItemChildClickListener(new TreeExpandClickListener(this));
        // Selecting a row at any depth replaces the previous selection, and the full redraw
        // updates both the old and the new highlight.
        setOnItemClickListener((adapter, view, position) -> {
            selectedNode = getItem(position);
            notifyDataSetChanged();
        });
    }

    private void onIndicatorClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        expandOrCollapse(position);
    }

    private void onItemSelect(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        selectedNode = getItem(position);
        notifyDataSetChanged();
    }

    /**
     * Called once from the constructor; a subclass can override it to supply its own provider.
     */
    public TreeEntryAdapter<T>.ItemNodeProvider getItemProvider() {
        return new ItemNodeProvider();
    }

    /**
     * Null until a row is tapped.
     */
    public BaseNode getSelectedItem() {
        return selectedNode;
    }

    /**
     * Expands or collapses the node at the given position using the base adapter's expand logic.
     */
    public void onItemExpandClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        expandOrCollapse(position);
    }

    @Override
    public int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        return 0;
    }
}

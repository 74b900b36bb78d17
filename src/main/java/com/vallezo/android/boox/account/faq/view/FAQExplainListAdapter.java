/*
 * Shows a two-level FAQ tree as a flat list. rootItems keeps the top-level TreeItems, and
 * visibleItems is rebuilt from them by a depth-first walk that descends only into open items and
 * is then passed to setList. Both updateData and updateChildData end with that rebuild. Child rows
 * get a 1-based number worked out from their place in the displayed list, and clicks are forwarded
 * to the base class's onItemClick.
 */
package com.vallezo.android.boox.account.faq.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.common.data.TreeItem;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FAQExplainListAdapter extends SelectableProviderMultiAdapter<TreeItem> {
    /**
     * Top-level items; changed only through updateData and updateChildData, and the source for
     * every rebuild.
     */
    private final List<TreeItem> rootItems = new ArrayList<>();
    /**
     * Reused buffer, cleared and refilled on each rebuild and handed to setList.
     */
    private final List<TreeItem> visibleItems = new ArrayList<>();

    public FAQExplainListAdapter() {
        super(false);
        setOnItemClickListener((adapter, view, position) -> dispatchItemClick(adapter, view, position));
        addItemProvider(new BindingItemProvider<TreeItem>(R.layout.view_faq_list_item) {
            @Override
            public void beforeExecuteBinding(BaseViewHolder helper, TreeItem bean) {
                String title = bean.getString();
                // The displayed label for the third child of a group is "3. " followed by its
                // text.
                if (bean.getChild()) {
                    int ancestorNumber = getChildIndex(bean);
                    title = ancestorNumber + 1 + ". " + title;
                }
                helper.setText(R.id.tv_item_title, title);
            }
        });
    }

    private void onAdapterItemClick(BaseQuickAdapter baseBindingAdapter, View view, int position) {
        onItemClick(view, position);
    }

    private void rebuildVisibleItems() {
        visibleItems.clear();
        collectVisibleItems(rootItems);
        setList(visibleItems);
    }

    private void collectVisibleItems(List<TreeItem> items) {
        for (TreeItem item : items) {
            visibleItems.add(item);
            // Children of closed items are skipped, so they have no position in the list and are
            // not counted by getChildIndex.
            if (item.getChildren() != null && item.isOpen()) {
                collectVisibleItems(item.getChildren());
            }
        }
    }

    /**
     * Works out a child's 0-based index within its group from display positions. For rows A, a1,
     * a2, B, b1, b2 with both groups open, b2 sits at 5 with two non-child rows above, giving 3.
     * Dropping B leaves A, whose two children are subtracted, giving 1, which is labelled "2.".
     */
    public int getChildIndex(TreeItem bean) {
        ArrayList<TreeItem> items = new ArrayList<>();
        int beanPosition = getItemPosition(bean);
        for (int i = 0; i < beanPosition; i++) {
            if (!getItem(i).getChild()) {
                items.add(getItem(i));
            }
        }
        int childIndex = beanPosition - CollectionUtils.getSize(items);
        // Removes the nearest parent above the bean, so only children of earlier open groups are
        // subtracted.
        items.remove(CollectionUtils.getLast(items));
        for (TreeItem item : items) {
            if (item.isOpen()) {
                childIndex -= CollectionUtils.getSize(item.getChildren());
            }
        }
        return childIndex;
    }

    public void dispatchItemClick(BaseQuickAdapter baseBindingAdapter, View view, int position) {
        onItemClick(view, position);
    }

    public void updateChildData(int position, List<TreeItem> list) {
        // The position indexes rootItems, not the displayed list; out-of-range values are ignored.
        if (CollectionUtils.isOutOfRange(rootItems, position)) {
            return;
        }
        rootItems.get(position).addChildren(list, true);
        rebuildVisibleItems();
    }

    public void updateData(List<TreeItem> treeItems) {
        // Any change to the roots is followed by a full rebuild of the visible rows.
        CollectionUtils.safeAddAll(rootItems, treeItems, true);
        rebuildVisibleItems();
    }
}

/*
 * Displays a two-level tree of feed groups as a list and turns taps on a row's "more" icon into a
 * global event. The constructor registers three full-span row providers, one each for parent rows,
 * child rows and the tail child row, and `getItemType` picks among them by node class. A tap on
 * `iv_more` goes through `onItemChildClickAt`, which looks up the node at that position, to
 * `handleMoreClick`. That method takes the node's `Feed` entity and posts an
 * `ItemMoreMenuClickEvent` on `GlobalEventBus`.
 */
package com.vallezo.android.boox.subscription.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.subscription.data.ChildNode;
import com.vallezo.android.boox.subscription.data.ParentNode;
import com.vallezo.android.boox.subscription.data.TailChildNode;
import com.vallezo.android.boox.subscription.event.ItemMoreMenuClickEvent;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.view.provider.ChildNodeProvider;
import com.vallezo.android.boox.subscription.view.provider.ParentNodeProvider;
import com.vallezo.android.boox.subscription.view.provider.TailChildNodeProvider;

import java.util.List;

public class FeedGroupNodeAdapter extends BaseNodeAdapter {
    public FeedGroupNodeAdapter() {
        // `iv_more` is the only view registered for child clicks, so it is the only view that
        // reaches the child-click listener set below.
        addChildClickViewIds(R.id.iv_more);
        addFullSpanNodeProvider(new ParentNodeProvider(R.layout.view_group_parent_item));
        addFullSpanNodeProvider(new ChildNodeProvider(R.layout.view_group_child_item));
        addFullSpanNodeProvider(new TailChildNodeProvider(R.layout.view_group_child_tail_item));
        setOnItemChildClickListener((this::onItemChildClickAt));
    }

    private void onItemChildClickAt(BaseQuickAdapter adapter, View view, int position) {
        handleMoreClick(view, getItem(position));
    }

    @SuppressLint({"RestrictedApi", "NonConstantResourceId"})
    private void handleMoreClick(View view, BaseNode item) {
        // Any other clicked view id is ignored before the node is touched.
        if (view.getId() != R.id.iv_more) {
            return;
        }
        Feed clickFeed;
        // Any node that is not a `ParentNode` is read as a `ChildNode`, and in both branches the
        // entity is cast to `Feed`.
        if (item instanceof ParentNode) {
            clickFeed = (Feed) ((ParentNode) item).getEntity();
        } else {
            clickFeed = (Feed) ((ChildNode) item).getEntity();
        }
        GlobalEventBus.getInstance().post(new ItemMoreMenuClickEvent(clickFeed));
    }

    @Override
    public int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        // Parent rows map to type 0, tail rows to 2, other child rows to 1, and any other node
        // class to -1.
        if (node instanceof ParentNode) {
            return 0;
        }
        if (node instanceof ChildNode) {
            // The tail check sits inside the `ChildNode` branch and runs before it returns 1, so a
            // tail node gets the tail layout rather than the plain child one.
            if (node instanceof TailChildNode) {
                return 2;
            }
            return 1;
        }
        return -1;
    }
}

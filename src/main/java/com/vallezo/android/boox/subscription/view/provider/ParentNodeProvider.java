/*
 * Binds the group header rows of a Feed tree and handles taps on them. Each bind and each tap
 * redraws the expand indicator and the card background from the node's expanded state and its
 * children. A tap first toggles the group in the owning adapter, then redraws the row and posts a
 * NodeClickEvent on the global event bus.
 */
package com.vallezo.android.boox.subscription.view.provider;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.subscription.data.ParentNode;
import com.vallezo.android.boox.subscription.event.NodeClickEvent;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.sdk.utils.CollectionUtils;

public class ParentNodeProvider extends GroupNodeProvider<Feed> {
    public ParentNodeProvider(int layoutId) {
        super(layoutId);
    }

    private void updateExpandState(@NonNull BaseViewHolder holder, ParentNode<Feed> parentNode) {
        // Expanded groups show the expand indicator, and collapsed groups show the collapse
        // indicator.
        holder.setImageResource(R.id.iv_expand_indicator, parentNode.isExpanded() ?
                R.drawable.ic_group_expand_indicator : R.drawable.ic_group_collapse_indicator);

        if (holder.getBinding() != null) {
            // When expanded, only the top corners are rounded so the children below continue the
            // card. When collapsed, the full rounded rectangle is used.
            holder.getBinding().getRoot().setBackgroundResource(parentNode.isExpanded() ?
                    R.drawable.shape_r10_rectangle_top : R.drawable.shape_r10_rectangle);

            // A group with a null or empty child list gets the solid rectangle in either state,
            // which overrides the choice above.
            if (CollectionUtils.isNullOrEmpty(parentNode.getChildNode())) {
                holder.getBinding().getRoot().setBackgroundResource(R.drawable.shape_r10_solid_w_rectangle);
            }
        }
    }

    @Override
    public void beforeExecuteBinding(BaseViewHolder helper, BaseNode item) {
        // Assumes every item routed to this provider is a ParentNode holding a Feed.
        updateExpandState(helper, (ParentNode<Feed>) item);
    }

    @Override
    public int getItemViewType() {
        // view type of NodeType.PARENT
        return 0;
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        ParentNode<Feed> parentNode = (ParentNode<Feed>) data;
        if (parentNode == null || getAdapter() == null) {
            return;
        }
        // The toggle must come before updateExpandState, because the redraw reads isExpanded after
        // the adapter has flipped it.
        getAdapter().expandOrCollapse(position);
        updateExpandState(helper, parentNode);
        GlobalEventBus.getInstance().post(new NodeClickEvent(data));
    }
}

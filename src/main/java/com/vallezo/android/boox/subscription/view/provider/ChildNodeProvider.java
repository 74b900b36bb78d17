/*
 * Binds a child node row that carries a Feed. On top of the generic data binding, it loads the
 * feed's cover image into the row. A tap publishes a NodeClickEvent on the global event bus for a
 * listener elsewhere to handle. The row reports view type 1 so the node adapter can match it to
 * child nodes.
 */
package com.vallezo.android.boox.subscription.view.provider;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.glide.GlideUtils;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.subscription.data.ChildNode;
import com.vallezo.android.boox.subscription.event.NodeClickEvent;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.sdk.utils.ResManager;

import org.jetbrains.annotations.NotNull;

public class ChildNodeProvider extends GroupNodeProvider<Feed> {
    public ChildNodeProvider(int layoutId) {
        super(layoutId);
    }

    @Override
    public void beforeExecuteBinding(BaseViewHolder helper, BaseNode item) {
        // Assumes the adapter sends only ChildNode items whose entity is a Feed. Any other item
        // fails the cast.
        ChildNode childNode = (ChildNode) item;
        Feed feed = (Feed) childNode.getEntity();
        loadCover(helper, feed);
    }

    private void loadCover(@NotNull BaseViewHolder helper, Feed feed) {
        // Layouts without an iv_cover view are allowed, and for them the cover step is skipped.
        ImageView coverView = helper.findView(R.id.iv_cover);
        if (coverView == null) {
            return;
        }
        // Falls back to the default cover drawable and rounds the corners by the
        // source_cover_radius dimension.
        GlideUtils.load(coverView, feed.cover, R.drawable.source_default_cover, ResManager.getDimens(R.dimen.source_cover_radius));
    }

    @Override
    public int getItemViewType() {
        // view type of NodeType.CHILD
        return 1;
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        // A click does nothing to the row itself. The event only wraps the clicked node.
        GlobalEventBus.getInstance().post(new NodeClickEvent(data));
    }
}

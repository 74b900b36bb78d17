/*
 * Forwards a long press on a feed list item to the feed adapter, which receives only the pressed
 * view and not the position.
 */
package app.subscription.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.vallezo.android.boox.subscription.adapter.FeedListAdapter;

public final class FeedLongClickListener implements OnItemLongClickListener {
    public final FeedListAdapter adapter;

    public FeedLongClickListener(FeedListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        adapter.onItemLongClickImpl(view);
        // Returning true reports the long press as consumed.
        return true;
    }
}

/*
 * Turns a feed list item click into a call on the feed adapter with the clicked view and the item
 * at the clicked position.
 */
package app.subscription.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vallezo.android.boox.subscription.adapter.FeedListAdapter;

public final class FeedClickListener implements OnItemClickListener {
    public final FeedListAdapter adapter;

    public FeedClickListener(FeedListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Position i is resolved in the stored adapter, not the one passed to this callback.
        adapter.onItemClick(view, adapter.getItem(i));
    }
}

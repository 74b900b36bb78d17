/*
 * Passes a list row click to the stored PushListAdapter, together with that adapter's item at the
 * clicked position.
 */
package app.transfer.push.list;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vallezo.android.boox.transfer.push.view.PushListAdapter;

public final class PushListItemClickListener implements OnItemClickListener {
    public final PushListAdapter listAdapter;

    public PushListItemClickListener(PushListAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter argument is ignored, and the item is looked up in listAdapter.
        listAdapter.onItemClick(view, listAdapter.getItem(position));
    }
}

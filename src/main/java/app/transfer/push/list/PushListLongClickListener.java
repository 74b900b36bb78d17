/*
 * Sends a long press on a push list row to the stored adapter, which receives only the view.
 */
package app.transfer.push.list;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.vallezo.android.boox.transfer.push.view.PushListAdapter;

public final class PushListLongClickListener implements OnItemLongClickListener {
    public final PushListAdapter listAdapter;

    public PushListLongClickListener(PushListAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        listAdapter.onItemLongClickImpl(view);
        // Returning true reports the long press as handled.
        return true;
    }
}

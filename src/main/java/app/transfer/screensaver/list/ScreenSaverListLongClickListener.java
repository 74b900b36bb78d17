/*
 * Sends a long press on a screensaver list row to the stored adapter, which receives only the
 * view.
 */
package app.transfer.screensaver.list;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.vallezo.android.boox.transfer.screensaver.view.ScreenSaverListAdapter;

public final class ScreenSaverListLongClickListener implements OnItemLongClickListener {
    public final ScreenSaverListAdapter listAdapter;

    public ScreenSaverListLongClickListener(ScreenSaverListAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        listAdapter.onItemLongClickImpl(view);
        // Returning true reports the long press as handled, so it is not treated as unhandled by
        // the list.
        return true;
    }
}

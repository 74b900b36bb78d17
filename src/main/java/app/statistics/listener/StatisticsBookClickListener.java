/*
 * Turns a click in the statistics book list into a call on its adapter with the clicked view and
 * the item at the clicked position.
 */
package app.statistics.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vallezo.android.boox.reader.ui.statistics.view.StatisticsBookListAdapter;

public final class StatisticsBookClickListener implements OnItemClickListener {
    public final StatisticsBookListAdapter adapter;

    public StatisticsBookClickListener(StatisticsBookListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The item is read from the stored adapter by position; the callback's adapter argument
        // plays no part.
        adapter.onItemClick(view, adapter.getItem(i));
    }
}

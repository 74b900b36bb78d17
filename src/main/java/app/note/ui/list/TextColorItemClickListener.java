/*
 * Routes item clicks in the text color list to that adapter's own onItemClick, passing on the
 * clicked view and position and leaving the callback's adapter argument unused.
 */
package app.note.ui.list;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vallezo.android.boox.note.ui.view.TextColorListAdapter;

public final class TextColorItemClickListener implements OnItemClickListener {
    public final TextColorListAdapter adapter;

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        this.adapter.onItemClick(view, position);
    }

    public TextColorItemClickListener(TextColorListAdapter textColorListAdapter) {
        this.adapter = textColorListAdapter;
    }
}

/*
 * An item click listener that passes the clicked view and position to the text heading list
 * adapter captured at construction, not to the adapter argument, which is not used.
 */
package app.note.ui.list;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vallezo.android.boox.note.ui.view.TextHeadingListAdapter;

public final class TextHeadingItemClickListener implements OnItemClickListener {
    public final TextHeadingListAdapter adapter;

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        this.adapter.onItemClick(view, position);
    }

    public TextHeadingItemClickListener(TextHeadingListAdapter textHeadingListAdapter) {
        this.adapter = textHeadingListAdapter;
    }
}

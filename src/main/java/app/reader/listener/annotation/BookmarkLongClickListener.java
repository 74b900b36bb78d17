/*
 * Forwards a long press on a bookmark list item to the bookmark adapter, which receives only the
 * pressed view.
 */
package app.reader.listener.annotation;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.vallezo.android.boox.reader.ui.book.view.BookmarkListAdapter;

public final class BookmarkLongClickListener implements OnItemLongClickListener {
    public final BookmarkListAdapter adapter;

    public BookmarkLongClickListener(BookmarkListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        adapter.onItemLongClickImpl(view);
        // Returning true reports the long press as consumed, for every item.
        return true;
    }
}

/*
 * Turns a bookmark list item click into a call on the bookmark adapter with the clicked view and
 * the item at that position.
 */
package app.reader.listener.annotation;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vallezo.android.boox.reader.ui.book.view.BookmarkListAdapter;

public final class BookmarkClickListener implements OnItemClickListener {
    public final BookmarkListAdapter adapter;

    public BookmarkClickListener(BookmarkListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Position i indexes the stored adapter; the adapter passed to this callback is ignored.
        adapter.onItemClick(view, adapter.getItem(i));
    }
}

/*
 * Forwards a long press on a library list item to the adapter, which receives only the pressed
 * view, not the position or the item.
 */
package app.library.listener.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.vallezo.android.boox.reader.ui.main.view.LibraryListAdapter;

public final class LibraryLongClickListener implements OnItemLongClickListener {
    public final LibraryListAdapter adapter;

    public LibraryLongClickListener(LibraryListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        adapter.onItemLongClickImpl(view);
        // Returning true tells the list that the long press was consumed.
        return true;
    }
}

/*
 * Turns a library list item click into a call on the library adapter, passing the clicked view and
 * the item fetched by position.
 */
package app.library.listener.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vallezo.android.boox.reader.ui.main.view.LibraryListAdapter;

public final class LibraryClickListener implements OnItemClickListener {
    public final LibraryListAdapter adapter;

    public LibraryClickListener(LibraryListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Position i is looked up in the stored adapter, not in the adapter passed to this
        // callback.
        adapter.onItemClick(view, adapter.getItem(i));
    }
}

/*
 * An item click listener that looks up the item at the clicked position in the note list adapter
 * captured at construction and hands it to that adapter's own click handler.
 */
package app.note.ui.list;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vallezo.android.boox.note.ui.view.NoteListAdapter;

public final class NoteListItemClickListener implements OnItemClickListener {
    public final NoteListAdapter adapter;

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The adapter passed to the callback is not used; the captured adapter supplies the item.
        this.adapter.onItemClick(this.adapter.getItem(position));
    }

    public NoteListItemClickListener(NoteListAdapter noteListAdapter) {
        this.adapter = noteListAdapter;
    }
}

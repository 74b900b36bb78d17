/*
 * An item long-click listener that passes only the pressed view to the note list adapter's
 * long-click handler. The position and the callback's adapter argument are not used.
 */
package app.note.ui.list;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.vallezo.android.boox.note.ui.view.NoteListAdapter;

public final class NoteListLongClickListener implements OnItemLongClickListener {
    public final NoteListAdapter adapter;

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        this.adapter.onItemLongClickImpl(view);
        // Returning true reports every long press as handled.
        return true;
    }

    public NoteListLongClickListener(NoteListAdapter noteListAdapter) {
        this.adapter = noteListAdapter;
    }
}

/*
 * Forwards popup menu item clicks to the note fragment, together with the consumer captured at
 * construction, so the fragment's handler gets both the chosen item and that consumer.
 */
package app.note.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.vallezo.android.boox.note.ui.NoteFragment;

import io.reactivex.functions.Consumer;

public final class NoteMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final NoteFragment fragment;
    public final Consumer consumer;

    public NoteMenuItemClickListener(NoteFragment noteFragment, Consumer consumer) {
        this.fragment = noteFragment;
        this.consumer = consumer;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        this.fragment.onMenuItemSelectedResult(this.consumer, menuItem);
        // Returning true reports every item click to the popup menu as handled.
        return true;
    }
}

/*
 * Forwards each popup menu item click to the rich text fragment's menu handler and always returns
 * true, so the popup menu treats every click as handled.
 */
package app.note.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.vallezo.android.boox.note.ui.RichTextFragment;

public final class RichTextMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final RichTextFragment fragment;

    public RichTextMenuItemClickListener(RichTextFragment richTextFragment) {
        this.fragment = richTextFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        this.fragment.onMenuItemSelected(menuItem);
        return true;
    }
}

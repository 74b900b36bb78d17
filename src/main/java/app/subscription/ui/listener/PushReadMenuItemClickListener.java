/*
 * Passes popup menu selections to the push-read fragment and reports each of them as handled.
 */
package app.subscription.ui.listener;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.vallezo.android.boox.subscription.ui.PushReadFragment;

public final class PushReadMenuItemClickListener  implements PopupMenu.OnMenuItemClickListener {
    public final PushReadFragment fragment;

    public PushReadMenuItemClickListener(PushReadFragment pushReadFragment) {
        this.fragment = pushReadFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Only the menu item is passed, so the fragment picks the action from it.
        this.fragment.onMenuItemSelected(menuItem);
        // Returning true consumes the click for every item.
        return true;
    }
}

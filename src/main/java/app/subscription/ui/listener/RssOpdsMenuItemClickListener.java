/*
 * Passes popup menu selections to the RSS/OPDS container fragment, which picks the action from the
 * menu item.
 */
package app.subscription.ui.listener;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.vallezo.android.boox.subscription.ui.RssOpdsContainerFragment;

public final class RssOpdsMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final RssOpdsContainerFragment fragment;

    public RssOpdsMenuItemClickListener(RssOpdsContainerFragment rssOpdsContainerFragment) {
        this.fragment = rssOpdsContainerFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        this.fragment.onMenuItemSelected(menuItem);
        // Returning true reports every menu click as handled, even if the fragment did nothing
        // with the item.
        return true;
    }
}

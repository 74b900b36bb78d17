package app.subscription.ui.listener;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.vallezo.android.boox.subscription.ui.RssOpdsContainerFragment;

public final class RssOpdsMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final RssOpdsContainerFragment activity;

    public RssOpdsMenuItemClickListener(RssOpdsContainerFragment rssOpdsContainerFragment) {
        this.activity = rssOpdsContainerFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The fragment decides what each item does.
        this.activity.onMenuItemSelected(menuItem);
        // Every item is reported as handled, whether or not the fragment acts on it.
        return true;
    }
}

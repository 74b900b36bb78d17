/*
 * Sends each popup menu item click, along with the Consumer captured at construction, to the
 * fragment's onPopupMenuItemClick, which decides what the item does.
 */
package app.transfer.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.vallezo.android.boox.transfer.common.view.BasePushFragment;

import io.reactivex.functions.Consumer;

public final class PushPopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final BasePushFragment fragment;
    public final Consumer consumer;

    public PushPopupMenuItemListener(BasePushFragment fragment, Consumer consumer) {
        this.fragment = fragment;
        this.consumer = consumer;
    }

    /**
     * Returning true tells PopupMenu that the click was handled, for every item, whatever
     * onPopupMenuItemClick did with it.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        fragment.onPopupMenuItemClick(consumer, item);
        return true;
    }
}

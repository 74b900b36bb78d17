/*
 * Popup menu listener for the login server menu that passes the chosen item, together with the two
 * lists and the consumer captured at construction, to the login fragment's selection handler.
 */
package app.account.login.callback;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.vallezo.android.boox.account.login.BaseLoginFragment;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class LoginMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final BaseLoginFragment fragment;
    public final List items;
    public final List serverItems;
    public final Consumer consumer;

    public LoginMenuItemClickListener(BaseLoginFragment fragment, List items, List serverItems, Consumer consumer) {
        this.fragment = fragment;
        this.items = items;
        this.serverItems = serverItems;
        this.consumer = consumer;
    }

    /**
     * Returns true after delegating, which tells PopupMenu the click was handled, whatever the
     * fragment did with it.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        fragment.onServerMenuItemSelected(items, serverItems, consumer, item);
        return true;
    }
}

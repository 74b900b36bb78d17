/*
 * Forwards a popup menu selection to the library fragment, together with the consumer given at
 * construction, so the fragment decides what the chosen item does.
 */
package app.library.listener;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.vallezo.android.boox.reader.ui.main.LibraryFragment;

import io.reactivex.functions.Consumer;

public final class LibraryMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final LibraryFragment fragment;
    /**
     * Callback handed to the fragment on every selection. It is fixed at construction.
     */
    public final Consumer libraryCallBack;

    public LibraryMenuItemClickListener(LibraryFragment libraryFragment, Consumer consumer) {
        this.fragment = libraryFragment;
        this.libraryCallBack = consumer;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        this.fragment.onMenuItemSelected(this.libraryCallBack, menuItem);
        // Returning true marks every menu click as handled, whatever the fragment did with it.
        return true;
    }
}

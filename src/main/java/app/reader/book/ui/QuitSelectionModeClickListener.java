/*
 * Click callback for an XToast window. Every click calls the fragment's quitSelectionMode, and
 * neither the toast nor the clicked view is consulted.
 */
package app.reader.book.ui;

import android.view.View;

import com.hjq.xtoast.XToast;
import com.vallezo.android.boox.reader.ui.book.BookDataBaseFragment;

public final class QuitSelectionModeClickListener implements XToast.OnClickListener {
    public final BookDataBaseFragment fragment;

    public QuitSelectionModeClickListener(BookDataBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(XToast toast, View view) {
        fragment.quitSelectionMode();
    }
}

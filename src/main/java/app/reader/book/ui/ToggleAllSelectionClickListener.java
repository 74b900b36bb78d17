/*
 * XToast click callback that calls the fragment's toggleAllSelection on every click. The toast and
 * view arguments play no part.
 */
package app.reader.book.ui;

import android.view.View;

import com.hjq.xtoast.XToast;
import com.vallezo.android.boox.reader.ui.book.BookDataBaseFragment;

public final class ToggleAllSelectionClickListener implements XToast.OnClickListener {
    public final BookDataBaseFragment fragment;

    public ToggleAllSelectionClickListener(BookDataBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(XToast toast, View view) {
        fragment.toggleAllSelection();
    }
}

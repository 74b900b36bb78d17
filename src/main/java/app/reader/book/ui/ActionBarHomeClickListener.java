/*
 * Forwards each click on the bound view to the fragment held at construction, which does all the
 * work in onActionBarHomeClick.
 */
package app.reader.book.ui;

import android.view.View;

import com.vallezo.android.boox.reader.ui.book.BookUsageMainFragment;

public final class ActionBarHomeClickListener implements View.OnClickListener {

    public final BookUsageMainFragment fragment;

    public ActionBarHomeClickListener(BookUsageMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.onActionBarHomeClick();
    }
}

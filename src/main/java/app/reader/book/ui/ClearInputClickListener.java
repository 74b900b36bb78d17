/*
 * Empties the fragment's input text field whenever the bound view is clicked. The clicked view
 * plays no part.
 */
package app.reader.book.ui;

import android.view.View;

import com.vallezo.android.boox.reader.ui.book.BookDataBaseFragment;

public final class ClearInputClickListener implements View.OnClickListener {
    public final BookDataBaseFragment fragment;

    public ClearInputClickListener(BookDataBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The binding is read at click time, so it must already be set on the fragment by then.
        fragment.binding.input.setText("");
    }
}

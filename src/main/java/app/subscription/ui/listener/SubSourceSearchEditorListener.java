/*
 * Forwards keyboard editor actions from the source search box to the search fragment, with view,
 * action id and key event unchanged.
 */
package app.subscription.ui.listener;

import android.view.KeyEvent;
import android.widget.TextView;

import com.vallezo.android.boox.subscription.ui.SubSourceSearchFragment;

public final class SubSourceSearchEditorListener implements TextView.OnEditorActionListener {
    public final SubSourceSearchFragment fragment;

    public SubSourceSearchEditorListener(SubSourceSearchFragment subSourceSearchFragment) {
        this.fragment = subSourceSearchFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        this.fragment.onEditorAction(textView, i, keyEvent);
        // Returning false leaves the action unconsumed, so the text view's default handling still
        // runs after the fragment's.
        return false;
    }
}

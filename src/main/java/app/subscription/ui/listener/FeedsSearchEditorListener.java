/*
 * Forwards keyboard editor actions from the feed search box to the container fragment, passing the
 * view, action id and key event through as received.
 */
package app.subscription.ui.listener;

import android.view.KeyEvent;
import android.widget.TextView;

import com.vallezo.android.boox.subscription.ui.FeedsSearchContainerFragment;

public final class FeedsSearchEditorListener implements TextView.OnEditorActionListener {
    public final FeedsSearchContainerFragment fragment;

    public FeedsSearchEditorListener(FeedsSearchContainerFragment feedsSearchContainerFragment) {
        this.fragment = feedsSearchContainerFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        this.fragment.onSearchEditorAction(textView, i, keyEvent);
        // Returning false leaves the action unconsumed, so the text view still runs its default
        // handling whatever the fragment did.
        return false;
    }
}

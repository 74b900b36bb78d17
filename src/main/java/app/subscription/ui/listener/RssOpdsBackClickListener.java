/*
 * Back button handler for the RSS/OPDS container fragment. It triggers the hosting activity's back
 * action.
 */
package app.subscription.ui.listener;

import android.view.View;

import com.vallezo.android.boox.subscription.ui.RssOpdsContainerFragment;

public final class RssOpdsBackClickListener implements View.OnClickListener {
    public final RssOpdsContainerFragment fragment;

    public RssOpdsBackClickListener(RssOpdsContainerFragment rssOpdsContainerFragment) {
        this.fragment = rssOpdsContainerFragment;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        this.fragment.requireActivity().onBackPressed();
    }
}

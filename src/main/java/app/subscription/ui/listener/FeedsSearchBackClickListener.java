/*
 * Back button handler for the feed search container. It triggers the hosting activity's back
 * action.
 */
package app.subscription.ui.listener;

import android.view.View;

import com.vallezo.android.boox.subscription.ui.FeedsSearchContainerFragment;

public final class FeedsSearchBackClickListener implements View.OnClickListener {
    public final FeedsSearchContainerFragment fragment;

    public FeedsSearchBackClickListener(FeedsSearchContainerFragment feedsSearchContainerFragment) {
        this.fragment = feedsSearchContainerFragment;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity throws IllegalStateException when the fragment is detached.
        this.fragment.requireActivity().onBackPressed();
    }
}

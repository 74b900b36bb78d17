/*
 * Handles the back button of the feeds fragment by asking the hosting activity to perform its back
 * action.
 */
package app.subscription.ui.listener;

import android.view.View;

import com.vallezo.android.boox.subscription.ui.BaseFeedsFragment;

public final class BaseFeedsBackClickListener implements View.OnClickListener {
    public final BaseFeedsFragment fragment;

    public BaseFeedsBackClickListener(BaseFeedsFragment baseFeedsFragment) {
        this.fragment = baseFeedsFragment;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        this.fragment.requireActivity().onBackPressed();
    }
}

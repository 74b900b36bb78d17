/*
 * Back button handler for the new subscription group screen. It triggers the hosting activity's
 * back action.
 */
package app.subscription.ui.listener;

import android.view.View;

import com.vallezo.android.boox.subscription.ui.NewSubscriptionGroupFragment;

public final class NewSubscriptionGroupBackClickListener implements View.OnClickListener {
    public final NewSubscriptionGroupFragment fragment;

    public NewSubscriptionGroupBackClickListener(NewSubscriptionGroupFragment newSubscriptionGroupFragment) {
        this.fragment = newSubscriptionGroupFragment;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        this.fragment.requireActivity().onBackPressed();
    }
}

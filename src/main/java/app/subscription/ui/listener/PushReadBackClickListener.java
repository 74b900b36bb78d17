/*
 * Back button handler for the push-read fragment. It triggers the hosting activity's back action.
 */
package app.subscription.ui.listener;

import android.view.View;

import com.vallezo.android.boox.subscription.ui.PushReadFragment;

public final class PushReadBackClickListener  implements View.OnClickListener {
    public final PushReadFragment fragment;

    public PushReadBackClickListener(PushReadFragment pushReadFragment) {
        this.fragment = pushReadFragment;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity throws IllegalStateException when the fragment is detached.
        this.fragment.requireActivity().onBackPressed();
    }
}

/*
 * Back button handler for the group selection fragment. It triggers the hosting activity's back
 * action.
 */
package app.subscription.ui.listener;

import android.view.View;

import com.vallezo.android.boox.subscription.ui.SubSelectGroupFragment;

public final class SubSelectGroupBackClickListener  implements View.OnClickListener {
    public final SubSelectGroupFragment fragment;

    public SubSelectGroupBackClickListener(SubSelectGroupFragment subSelectGroupFragment) {
        this.fragment = subSelectGroupFragment;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity throws IllegalStateException when the fragment is detached from its
        // activity.
        this.fragment.requireActivity().onBackPressed();
    }
}

/*
 * Back button handler for the source search fragment. It triggers the hosting activity's back
 * action.
 */
package app.subscription.ui.listener;

import android.view.View;

import com.vallezo.android.boox.subscription.ui.SubSourceSearchFragment;

public final class SubSourceSearchBackClickListener implements View.OnClickListener {
    public final SubSourceSearchFragment fragment;

    public SubSourceSearchBackClickListener(SubSourceSearchFragment subSourceSearchFragment) {
        this.fragment = subSourceSearchFragment;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity throws IllegalStateException when the fragment has no attached activity.
        this.fragment.requireActivity().onBackPressed();
    }
}

/*
 * Forwards a click to onBackPressed on the activity that the captured fragment's requireActivity
 * returns, so back handling runs at the activity level rather than in the fragment.
 */
package app.transfer.listeners;

import android.view.View;

import com.vallezo.android.boox.transfer.common.view.BasePushFragment;

public final class PushBackClickListener implements View.OnClickListener {
    public final BasePushFragment fragment;

    public PushBackClickListener(BasePushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.requireActivity().onBackPressed();
    }
}

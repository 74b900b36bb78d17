/*
 * On click, asks the fragment to show its switch window and passes the actionBarLayout from the
 * fragment's binding. The binding is read at click time, so it must already be set.
 */
package app.transfer.listeners;

import android.view.View;

import com.vallezo.android.boox.transfer.common.view.BasePushFragment;

public final class PushSwitchWindowClickListener implements View.OnClickListener {
    public final BasePushFragment fragment;

    public PushSwitchWindowClickListener(BasePushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showSwitchWindow(fragment.binding.actionBarLayout);
    }
}

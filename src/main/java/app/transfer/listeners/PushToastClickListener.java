/*
 * Handles a click on an XToast by ending selection mode on the captured fragment. Neither the
 * toast nor the clicked view is read, so every clicked view does the same.
 */
package app.transfer.listeners;

import android.view.View;

import com.hjq.xtoast.XToast;
import com.vallezo.android.boox.transfer.common.view.BasePushFragment;

public final class PushToastClickListener implements XToast.OnClickListener {
    public final BasePushFragment fragment;

    public PushToastClickListener(BasePushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(XToast toast, View view) {
        fragment.quitSelectionMode();
    }
}

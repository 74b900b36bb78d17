/*
 * Handles an XToast click by asking the captured fragment to toggle selection of all items. The
 * toast and the view arguments play no part in the result.
 */
package app.transfer.listeners;

import android.view.View;

import com.hjq.xtoast.XToast;
import com.vallezo.android.boox.transfer.common.view.BasePushFragment;

public final class PushToggleAllClickListener implements XToast.OnClickListener {
    public final BasePushFragment fragment;

    public PushToggleAllClickListener(BasePushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(XToast toast, View view) {
        fragment.toggleAllSelection();
    }
}

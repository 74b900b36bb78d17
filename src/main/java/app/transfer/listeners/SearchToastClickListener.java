/*
 * Handles an XToast click by making the captured search fragment quit selection mode. Neither the
 * toast nor the clicked view is read, so every clicked view does the same.
 */
package app.transfer.listeners;

import android.view.View;

import com.hjq.xtoast.XToast;
import com.vallezo.android.boox.transfer.common.view.BaseSearchFragment;

public final class SearchToastClickListener implements XToast.OnClickListener {
    public final BaseSearchFragment fragment;

    public SearchToastClickListener(BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(XToast toast, View view) {
        fragment.quitSelectionMode();
    }
}

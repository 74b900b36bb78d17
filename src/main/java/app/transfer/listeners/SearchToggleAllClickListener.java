/*
 * Handles an XToast click by asking the captured search fragment to toggle selection of all its
 * items. Neither the toast nor the clicked view affects the result.
 */
package app.transfer.listeners;

import android.view.View;

import com.hjq.xtoast.XToast;
import com.vallezo.android.boox.transfer.common.view.BaseSearchFragment;

public final class SearchToggleAllClickListener implements XToast.OnClickListener {
    public final BaseSearchFragment fragment;

    public SearchToggleAllClickListener(BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(XToast toast, View view) {
        fragment.toggleAllSelection();
    }
}

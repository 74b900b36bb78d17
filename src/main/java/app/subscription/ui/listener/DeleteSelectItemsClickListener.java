/*
 * Click handler for a view inside an XToast popup. It asks the feeds fragment to delete its
 * selected items and does not inspect the toast or the view.
 */
package app.subscription.ui.listener;

import android.view.View;

import com.hjq.xtoast.XToast;
import com.vallezo.android.boox.subscription.ui.BaseFeedsFragment;

public final class DeleteSelectItemsClickListener implements XToast.OnClickListener {
    public final BaseFeedsFragment fragment;

    public DeleteSelectItemsClickListener(BaseFeedsFragment baseFeedsFragment) {
        this.fragment = baseFeedsFragment;
    }

    @Override
    public final void onClick(XToast xToast, View view) {
        this.fragment.deleteSelectItems();
    }
}

/*
 * Closes the MoreMenuWindow given at construction when the view it is set on is clicked; the
 * clicked view is never looked at, so one instance can serve several views.
 */
package app.subscription.menu;

import android.view.View;

import com.vallezo.android.boox.subscription.view.MoreMenuWindow;

public final class DismissMenuWindowListener implements View.OnClickListener {

    public final MoreMenuWindow moreMenuWindow;

    public DismissMenuWindowListener(final MoreMenuWindow window) {
        moreMenuWindow = window;
    }

    @Override
    public final void onClick(View v) {
        moreMenuWindow.dismiss();
    }
}

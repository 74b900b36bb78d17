/*
 * Click handler that starts creating a new feed through the feeds fragment. The clicked view is
 * not read.
 */
package app.subscription.ui.listener;

import android.view.View;

import com.vallezo.android.boox.subscription.ui.BaseFeedsFragment;

public final class BaseFeedsCreateClickListener implements View.OnClickListener {
    public final BaseFeedsFragment fragment;

    public BaseFeedsCreateClickListener(BaseFeedsFragment baseFeedsFragment) {
        this.fragment = baseFeedsFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.createNewFeed();
    }
}

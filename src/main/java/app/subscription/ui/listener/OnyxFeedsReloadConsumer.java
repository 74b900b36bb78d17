/*
 * RxJava consumer that reloads the feeds fragment's data on every emission, so each event from the
 * source causes a full reload.
 */
package app.subscription.ui.listener;

import com.vallezo.android.boox.subscription.ui.OnyxFeedsFragment;

import io.reactivex.functions.Consumer;

public final class OnyxFeedsReloadConsumer implements Consumer {
    public final OnyxFeedsFragment fragment;

    public OnyxFeedsReloadConsumer(OnyxFeedsFragment onyxFeedsFragment) {
        this.fragment = onyxFeedsFragment;
    }

    @Override
    public final void accept(Object obj) {
        // The emitted value is ignored.
        this.fragment.reloadData();
    }
}

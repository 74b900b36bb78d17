/*
 * RxJava consumer that ignores the emitted result and tells the feeds fragment to sync its cached
 * feed each time a value arrives.
 */
package app.subscription.ui.listener;

import com.vallezo.android.boox.subscription.ui.BaseFeedsFragment;

import io.reactivex.functions.Consumer;

public final class FeedResultConsumer implements Consumer {
    public final BaseFeedsFragment fragment;

    public FeedResultConsumer(BaseFeedsFragment baseFeedsFragment) {
        this.fragment = baseFeedsFragment;
    }

    @Override
    public final void accept(Object obj) {
        this.fragment.syncCacheFeed();
    }
}

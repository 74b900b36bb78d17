/*
 * Serves as an RxJava error handler: each Throwable goes to the fragment's updateItemList with a
 * null item list and the reload flag fixed at construction, so failures share the path used for
 * results.
 */
package app.transfer.listeners;

import com.vallezo.android.boox.transfer.common.view.BasePushFragment;

import io.reactivex.functions.Consumer;

public final class PushUpdateConsumer implements Consumer<Throwable> {
    public final BasePushFragment fragment;
    public final boolean reload;

    public PushUpdateConsumer(BasePushFragment fragment, boolean reload) {
        this.fragment = fragment;
        this.reload = reload;
    }

    @Override
    public final void accept(Throwable throwable) {
        fragment.updateItemList(null, throwable, reload);
    }
}

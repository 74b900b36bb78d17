/*
 * RxJava error consumer that reports a failed push search to the fragment as a null item list with
 * the throwable.
 */
package app.transfer.push.search;

import com.vallezo.android.boox.transfer.push.ui.PushSearchFragment;

import io.reactivex.functions.Consumer;

public final class PushSearchResultConsumer implements Consumer<Throwable> {
    public final PushSearchFragment searchFragment;
    public final boolean refresh;

    public PushSearchResultConsumer(PushSearchFragment searchFragment, boolean refresh) {
        this.searchFragment = searchFragment;
        this.refresh = refresh;
    }

    @Override
    public final void accept(final Throwable throwable) {
        // The refresh flag fixed at construction is passed through unchanged.
        searchFragment.updateItemList(null, throwable, refresh);
    }
}

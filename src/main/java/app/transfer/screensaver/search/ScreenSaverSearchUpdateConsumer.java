/*
 * RxJava error consumer that reports a failed screensaver search to the fragment as a null item
 * list with the throwable.
 */
package app.transfer.screensaver.search;

import com.vallezo.android.boox.transfer.screensaver.ui.ScreenSaverSearchFragment;

import io.reactivex.functions.Consumer;

public final class ScreenSaverSearchUpdateConsumer implements Consumer<Throwable> {
    public final ScreenSaverSearchFragment searchFragment;
    public final boolean refresh;

    public ScreenSaverSearchUpdateConsumer(ScreenSaverSearchFragment searchFragment, boolean refresh) {
        this.searchFragment = searchFragment;
        this.refresh = refresh;
    }

    @Override
    public final void accept(final Throwable throwable) {
        // The refresh flag fixed at construction is passed through unchanged with the error.
        searchFragment.updateItemList(null, throwable, refresh);
    }
}

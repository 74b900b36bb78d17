/*
 * RxJava consumer that ignores the result code it receives and reloads the screensaver search
 * fragment's data.
 */
package app.transfer.screensaver.search;

import com.vallezo.android.boox.transfer.screensaver.ui.ScreenSaverSearchFragment;
import com.vallezo.android.sdk.data.utils.ResultCode;

import io.reactivex.functions.Consumer;

public final class ScreenSaverReloadConsumer implements Consumer<ResultCode> {
    public final ScreenSaverSearchFragment searchFragment;

    public ScreenSaverReloadConsumer(ScreenSaverSearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public final void accept(final ResultCode resultCode) {
        // false is passed on every reload, whatever result code arrived.
        searchFragment.loadData(false);
    }
}

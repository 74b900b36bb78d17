/*
 * Click handler that leaves the screensaver fragment's selection mode and then opens
 * PushSearchActivity for screensaver search.
 */
package app.transfer.screensaver.search;

import android.view.View;

import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.transfer.PushSearchActivity;
import com.vallezo.android.boox.transfer.screensaver.ui.ScreenSaverFragment;

public final class ScreenSaverSearchClickListener implements View.OnClickListener {
    public final ScreenSaverFragment screenSaverFragment;

    public ScreenSaverSearchClickListener(ScreenSaverFragment screenSaverFragment) {
        this.screenSaverFragment = screenSaverFragment;
    }

    @Override
    public final void onClick(View view) {
        screenSaverFragment.quitSelectionMode();
        // The same activity serves push search too; only the Function constant tells the two
        // apart, and requireContext throws if the fragment is detached.
        PushSearchActivity.start(screenSaverFragment.requireContext(), Function.SCREENSAVER_SEARCH);
    }
}

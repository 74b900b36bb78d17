/*
 * Click handler that leaves the push fragment's selection mode and then opens PushSearchActivity
 * for push search.
 */
package app.transfer.push.search;

import android.view.View;

import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.transfer.PushSearchActivity;
import com.vallezo.android.boox.transfer.push.ui.PushFragment;

public final class PushSearchClickListener implements View.OnClickListener {
    public final PushFragment pushFragment;

    public PushSearchClickListener(PushFragment pushFragment) {
        this.pushFragment = pushFragment;
    }

    @Override
    public final void onClick(View view) {
        pushFragment.quitSelectionMode();
        // requireContext throws if the fragment is no longer attached.
        PushSearchActivity.start(pushFragment.requireContext(), Function.PUSH_SEARCH);
    }
}

/*
 * Click listener that starts back navigation on the activity hosting the page turner fragment.
 */
package app.accessories.page.click;

import android.view.View;

import com.vallezo.android.boox.accessories.page.AccessoryPageTurnerFragment;

public final class PageTurnerBackClickListener implements View.OnClickListener {
    public final AccessoryPageTurnerFragment fragment;

    public PageTurnerBackClickListener(AccessoryPageTurnerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is no longer attached when the
     * click arrives.
     */
    @Override
    public void onClick(View v) {
        fragment.requireActivity().onBackPressed();
    }
}

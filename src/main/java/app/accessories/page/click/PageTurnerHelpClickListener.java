/*
 * Click listener that passes a click on to the page turner item fragment's help request and keeps
 * no state beyond the fragment reference.
 */
package app.accessories.page.click;

import android.view.View;

import com.vallezo.android.boox.accessories.page.AccessoryPageTurnerItemFragment;

public final class PageTurnerHelpClickListener implements View.OnClickListener {
    public final AccessoryPageTurnerItemFragment fragment;

    public PageTurnerHelpClickListener(AccessoryPageTurnerItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestHelp();
    }
}

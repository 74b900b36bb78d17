/*
 * Click listener that sends a view click to the help activity's back handling, the same path the
 * system back button takes.
 */
package app.accessories.help.click;

import android.view.View;

import com.vallezo.android.boox.accessories.ui.AccessoriesHelpActivity;

public final class HelpBackClickListener implements View.OnClickListener {
    public final AccessoriesHelpActivity activity;

    public HelpBackClickListener(AccessoriesHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

/*
 * Click listener that sends a view click to the about activity's back handling.
 */
package app.account.about.click;

import android.view.View;

import com.vallezo.android.boox.account.about.AboutActivity;

public final class AboutBackClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutBackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

/*
 * Makes a click on its view act like the back key for the captured PushSearchActivity by calling
 * its onBackPressed, whichever view was clicked.
 */
package app.transfer;

import android.view.View;

import com.vallezo.android.boox.transfer.PushSearchActivity;

public final class PushSearchBackClickListener implements View.OnClickListener {
    public final PushSearchActivity activity;

    public PushSearchBackClickListener(PushSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}

/*
 * Click listener that dismisses the alert dialog it was built with.
 */
package app.account.about.dialog.click;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class AlertDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public AlertDismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null dialog is allowed here; in that case the click does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

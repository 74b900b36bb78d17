/*
 * Click listener that dismisses the security verification dialog it holds when the bound view is
 * clicked.
 */
package app.account.login.dialog.click;

import android.view.View;

import com.vallezo.android.boox.account.login.dialog.SecurityVerificationDialog;

public final class SecurityDialogDismissClickListener implements View.OnClickListener {
    public final SecurityVerificationDialog dialog;

    public SecurityDialogDismissClickListener(SecurityVerificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

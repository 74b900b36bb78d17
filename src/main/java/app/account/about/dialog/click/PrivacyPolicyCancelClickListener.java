/*
 * Click listener that hands a view click to the privacy policy tip dialog's cancel handler,
 * keeping no state of its own.
 */
package app.account.about.dialog.click;

import android.view.View;

import com.vallezo.android.boox.account.about.dialog.PrivacyPolicyTipDialog;

public final class PrivacyPolicyCancelClickListener implements View.OnClickListener {
    public final PrivacyPolicyTipDialog dialog;

    public PrivacyPolicyCancelClickListener(PrivacyPolicyTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onCancelBtnClick();
    }
}

/*
 * Click listener that dismisses the stored alert dialog; dismiss is called on it directly, so the
 * dialog must not be null.
 */
package app.account.gift.dialog.click;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class GiftDialogDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public GiftDialogDismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

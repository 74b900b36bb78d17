/*
 * Click listener for the gift card activation dialog that hands the click and the stored card
 * number to the dialog, then closes the alert dialog.
 */
package app.account.gift.dialog.click;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.vallezo.android.boox.account.gift.dialog.GiftCardActiveDialog;
import com.vallezo.android.boox.note.utils.DialogUtils;

public final class GiftCardActivateClickListener implements View.OnClickListener {
    public final GiftCardActiveDialog dialog;
    public final String cardNumber;
    public final AlertDialog alertDialog;

    public GiftCardActivateClickListener(GiftCardActiveDialog dialog, String cardNumber, AlertDialog alertDialog) {
        this.dialog = dialog;
        this.cardNumber = cardNumber;
        this.alertDialog = alertDialog;
    }

    /**
     * The dialog's handler runs first, while the alert is still open; the alert is closed
     * afterwards through DialogUtils rather than by calling dismiss directly.
     */
    @Override
    public void onClick(View v) {
        dialog.onClick(v, cardNumber);
        DialogUtils.dismiss(alertDialog);
    }
}

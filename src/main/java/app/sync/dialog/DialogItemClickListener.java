/*
 * Dialog button listener that hands the clicked dialog to RxUtils.acceptItemSafety along with the
 * consumer supplied at construction.
 */
package app.sync.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import com.vallezo.android.sdk.rx.RxUtils;

import io.reactivex.functions.Consumer;

public final class DialogItemClickListener implements DialogInterface.OnClickListener {
    public final Consumer consumer;

    public DialogItemClickListener(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The DialogInterface must be a Dialog, or the cast throws ClassCastException. The which
        // index is not passed on.
        RxUtils.acceptItemSafety(consumer, (Dialog) dialog);
    }
}

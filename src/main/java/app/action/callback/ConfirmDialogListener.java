/*
 * Consumer that, when given the dialog, ignores it and calls onDone on the ConfirmDialogAction
 * held from construction.
 */
package app.action.callback;

import android.app.Dialog;

import com.vallezo.android.boox.common.action.ConfirmDialogAction;

import io.reactivex.functions.Consumer;

public final class ConfirmDialogListener implements Consumer<Dialog> {

    public final ConfirmDialogAction confirmDialogAction;

    public ConfirmDialogListener(final ConfirmDialogAction dialogAction) {
        this.confirmDialogAction = dialogAction;
    }

    @Override
    public final void accept(Dialog dialog) {
        this.confirmDialogAction.onDone();
    }

}

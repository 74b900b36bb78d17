/*
 * Consumer run with the confirmed dialog that ignores the dialog and reports a true result to the
 * AppStayConfirmDialogAction it was built with.
 */
package app.action.callback;

import android.app.Dialog;

import com.vallezo.android.boox.common.action.AppStayConfirmDialogAction;

import io.reactivex.functions.Consumer;

public final class AppStayConfirmListener implements Consumer<Dialog> {

    public final AppStayConfirmDialogAction stayDialogAction;

    public AppStayConfirmListener(AppStayConfirmDialogAction action) {
        this.stayDialogAction = action;
    }

    @Override
    public final void accept(Dialog dialog) {
        // Unlike the cancel path, nothing here finishes the activity.
        this.stayDialogAction.onDone(Boolean.TRUE);
    }

}

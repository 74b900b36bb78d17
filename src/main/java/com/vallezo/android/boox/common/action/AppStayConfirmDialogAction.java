/*
 * Shows a confirm dialog that asks the user to stay in the app or go back. Staying completes the
 * action with true. Going back completes it with false and then closes the activity's task.
 */
package com.vallezo.android.boox.common.action;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.sdk.base.utils.ActivityUtil;
import com.vallezo.android.sdk.utils.ResManager;
import app.action.callback.AppStayConfirmListener;
import app.action.callback.AppStayCancelListener;

public class AppStayConfirmDialogAction extends ConfirmDialogAction<Boolean> {

    public AppStayConfirmDialogAction(Context activityContext) {
        super(activityContext);
    }

    /**
     * Completes the action with true.
     */
    private void onConfirmed(final Dialog dialog) throws Exception {
        onDone(true);
    }

    @Override
    public Dialog createDialog() {
        // The positive button is labelled "stay" and the negative button "back". The negative
        // listener is set through the builder returned by createConfirmDialog.
        Dialog dialog = DialogUtils.createConfirmDialog(activityContext, title, content,
                        new AppStayConfirmListener(this))
                .setPositiveBtText(ResManager.getString(R.string.stay_in_boox))
                .setNegativeBtText(ResManager.getString(R.string.accessory_menu_text_back))
                .setNegativeBtClickListener(new AppStayCancelListener(this));
        // Touching outside the dialog does not close it, and the back key is turned off too. That
        // leaves only the two buttons to end the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return DialogUtils.disableDismissByBackKey(dialog);
    }

    private void onBackClicked(final DialogInterface dialog, int which) {
        // The result is sent before the task is finished, so subscribers still get false while the
        // activity is being removed.
        onDone(false);
        ActivityUtil.finishAndRemoveTask(activityContext);
    }
}

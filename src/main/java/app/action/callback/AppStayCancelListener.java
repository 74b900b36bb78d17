/*
 * Handles the cancel button of a stay-confirmation dialog by reporting a false result to the
 * owning AppStayConfirmDialogAction, then finishing and removing the task of that action's
 * activity.
 */
package app.action.callback;

import android.content.DialogInterface;

import com.vallezo.android.boox.common.action.AppStayConfirmDialogAction;
import com.vallezo.android.sdk.base.utils.ActivityUtil;

public final class AppStayCancelListener implements DialogInterface.OnClickListener {

    public final AppStayConfirmDialogAction stayDialogAction;

    public AppStayCancelListener(AppStayConfirmDialogAction action) {
        this.stayDialogAction = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The result is delivered before the activity's task is finished.
        this.stayDialogAction.onDone(Boolean.FALSE);
        ActivityUtil.finishAndRemoveTask(this.stayDialogAction.activityContext);
    }

}

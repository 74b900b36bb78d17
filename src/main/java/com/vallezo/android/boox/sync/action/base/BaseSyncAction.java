/*
 * Base for sync actions: it exposes the shared KSyncBundle, the sync user id and the cloud
 * scheduler, and manages one progress dialog per action instance.
 */
package com.vallezo.android.boox.sync.action.base;

import android.content.Context;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.rx.RxCloudManager;
import com.vallezo.android.boox.common.view.OnyxProgressDialog;
import com.vallezo.android.boox.sync.KSyncBundle;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.Scheduler;

public abstract class BaseSyncAction<T> extends RxBaseAction<T> {

    public OnyxProgressDialog progressDialog;

    /**
     * Sync actions run without a wake lock unless a subclass turns it back on.
     */
    public BaseSyncAction() {
        setUseWakelock(false);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public Scheduler getCloudScheduler() {
        return RxCloudManager.sharedInstance().getCloudScheduler();
    }

    public KSyncBundle getSyncBundle() {
        return KSyncBundle.getInstance();
    }

    public String getSyncUserId() {
        return getSyncBundle().getSyncUserId();
    }

    public void showProgressDialog(Context context) {
        showProgressDialog(context, ResManager.getString(R.string.brvah_loading));
    }

    /**
     * A null context skips the dialog. The message is applied only when the dialog is first
     * created, so later calls on the same action reuse it and keep that first message.
     */
    public void showProgressDialog(Context context, String message) {
        if (context == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new OnyxProgressDialog(context).setMessage(message);
        }
        progressDialog.show();
    }
}

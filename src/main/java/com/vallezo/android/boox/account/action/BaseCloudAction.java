/*
 * Base for cloud actions that are not tied to an account, with both schedulers taken from the
 * shared RxCloudManager.
 */
package com.vallezo.android.boox.account.action;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.rx.RxCloudManager;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Scheduler;

public abstract class BaseCloudAction<T> extends RxBaseAction<T> {

    public Scheduler getCloudScheduler() {
        return RxCloudManager.sharedInstance().getCloudScheduler();
    }

    public Scheduler getWorkScheduler() {
        return RxCloudManager.sharedInstance().getWorkScheduler();
    }

    /**
     * Returns false and shows a "not connected" toast when the app context reports no network, so
     * callers can stop before building a request; otherwise returns true.
     */
    public boolean checkNetworkConnected() {
        if (!NetworkUtil.isNetworkConnected(RxBaseAction.getAppContext())) {
            ToastUtils.show(R.string.network_not_connected);
            return false;
        }
        return true;
    }
}

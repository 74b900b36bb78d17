/*
 * Adds a network check with a toast for cloud actions, plus access to the shared cloud and work
 * schedulers.
 */
package com.vallezo.android.boox.common.action;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.rx.RxCloudManager;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Scheduler;

public abstract class BaseCloudAction<T> extends BaseAction<T> {

    public boolean checkNetworkConnected() {
        // When offline, a toast is shown and false is returned. The caller decides whether to
        // stop.
        if (!NetworkUtil.isNetworkConnected(RxBaseAction.getAppContext())) {
            ToastUtils.show(R.string.network_not_connected);
            return false;
        }
        return true;
    }

    public Scheduler getCloudScheduler() {
        return RxCloudManager.sharedInstance().getCloudScheduler();
    }

    public Scheduler getWorkScheduler() {
        return RxCloudManager.sharedInstance().getWorkScheduler();
    }

}

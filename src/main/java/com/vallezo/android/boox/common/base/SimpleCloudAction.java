/*
 * Shortcut for a SimpleAction whose request always runs on the cloud scheduler of the shared
 * RxCloudManager.
 */
package com.vallezo.android.boox.common.base;

import com.vallezo.android.boox.common.rx.RxCloudManager;
import com.vallezo.android.sdk.rx.RxBaseRequest;

public class SimpleCloudAction<T> extends SimpleAction<T> {
    public SimpleCloudAction(RxBaseRequest<T> request) {
        super(request, RxCloudManager.sharedInstance().getCloudScheduler());
    }
}

/*
 * Locks or unlocks one device in the account cloud. The action holds its arguments until it is
 * subscribed, then builds a DeviceLockRequest, fills it on the cloud scheduler and runs it there,
 * emitting the server's ResultData.
 */
package com.vallezo.android.boox.account.setting.action;

import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.account.setting.request.DeviceLockRequest;
import com.vallezo.android.sdk.cloud.data.ResultData;

import io.reactivex.Observable;

public class LockDeviceAction extends BaseAccountAction<ResultData<String>> {
    private final String deviceId;
    private String description;
    private final boolean lock;

    public LockDeviceAction(String deviceId, boolean lock) {
        setUseWakelock(false);
        this.deviceId = deviceId;
        this.lock = lock;
    }

    /**
     * The fields are read when the map runs, not when create() is called, so setDescription must
     * be called before the observable is subscribed; an unset description stays null.
     */
    private ResultData executeLock(DeviceLockRequest request) throws Exception {
        return request.setDescription(description)
                .setDeviceId(deviceId)
                .setToken(token)
                .setLock(lock)
                .execute();
    }

    @Override
    public Observable<ResultData<String>> create() {
        return Observable.just(new DeviceLockRequest())
                .observeOn(getCloudScheduler())
                .map(this::executeLock);
    }

    /**
     * Returns this so it can be chained straight onto the constructor, as BindingViewModel does.
     */
    public LockDeviceAction setDescription(String description) {
        this.description = description;
        return this;
    }
}

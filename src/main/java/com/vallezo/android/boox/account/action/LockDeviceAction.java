/*
 * Locks or unlocks a device in the cloud with DeviceLockRequest, sending the description, device
 * id, lock flag and the inherited token. The Integer returned by the request is stored in code,
 * and the action itself is emitted on the main thread, so subscribers read the outcome through
 * getCode.
 */
package com.vallezo.android.boox.account.action;

import com.vallezo.android.boox.account.request.DeviceLockRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LockDeviceAction extends BaseAccountAction<LockDeviceAction> {

    private String description;
    private boolean lock;
    private String deviceId;
    private int code;

    public LockDeviceAction() {
        this.setUseWakelock(false);
    }

    /**
     * Holds 0 until a request has completed.
     */
    public int getCode() {
        return code;
    }

    public LockDeviceAction setDescription(String description) {
        this.description = description;
        return this;
    }

    public LockDeviceAction setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public LockDeviceAction setLock(boolean lock) {
        this.lock = lock;
        return this;
    }

    private Integer executeLock(DeviceLockRequest deviceLockRequest) throws Exception {
        return deviceLockRequest.setDescription(description)
                .setDeviceId(deviceId).setToken(token).setLock(lock).execute();
    }

    /**
     * The Integer from executeLock is auto-unboxed here, so a null result throws
     * NullPointerException and reaches the subscriber as an error.
     */
    private LockDeviceAction updateCode(int code) {
        this.code = code;
        return this;
    }

    @Override
    public Observable<LockDeviceAction> create() {
        return Observable.just(new DeviceLockRequest())
                .observeOn(getCloudScheduler()).map(this::executeLock)
                .map(this::updateCode).observeOn(AndroidSchedulers.mainThread());
    }

}

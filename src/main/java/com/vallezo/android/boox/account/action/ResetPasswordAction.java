/*
 * Sends a password reset through ResetPasswordRequest on the cloud scheduler with the inherited
 * token and the value set by setMac, emitting the server's ResultData on the main thread.
 */
package com.vallezo.android.boox.account.action;

import com.vallezo.android.boox.account.request.ResetPasswordRequest;
import com.vallezo.android.sdk.cloud.data.ResultData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ResetPasswordAction extends BaseAccountAction<ResultData> {

    private String mac;
    private String deviceUniqueId;

    public ResetPasswordAction() {
        this.setUseWakelock(false);
    }

    public ResetPasswordAction setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public ResetPasswordAction setDeviceUniqueId(String deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
        return this;
    }

    /**
     * mac is read when the request executes, so setMac must be called before subscribing for it to
     * be sent.
     */
    private ResultData executeReset(ResetPasswordRequest request) throws Exception {
        return request.setToken(token).setMac(mac).execute();
    }

    @Override
    public Observable create() {
        return Observable.just(new ResetPasswordRequest())
                .observeOn(getCloudScheduler())
                .map(this::executeReset)
                .observeOn(AndroidSchedulers.mainThread());
    }
}

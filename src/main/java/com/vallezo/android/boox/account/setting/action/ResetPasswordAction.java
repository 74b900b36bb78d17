/*
 * Asks the account cloud to reset a device's password. A ResetPasswordRequest is filled with the
 * token, mac and device id, executed on the cloud scheduler, and its ResultData is emitted.
 */
package com.vallezo.android.boox.account.setting.action;

import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.account.setting.request.ResetPasswordRequest;
import com.vallezo.android.sdk.cloud.data.ResultData;

import io.reactivex.Observable;

public class ResetPasswordAction extends BaseAccountAction<ResultData<String>> {
    private final String deviceUniqueId;
    private final String mac;

    /**
     * The id comes first, then the mac; BindingViewModel.resetPwd takes them the other way round
     * and swaps them when it builds this action.
     */
    public ResetPasswordAction(String deviceUniqueId, String mac) {
        setUseWakelock(false);
        this.deviceUniqueId = deviceUniqueId;
        this.mac = mac;
    }

    private ResultData executeReset(ResetPasswordRequest request) throws Exception {
        return request.setToken(getToken())
                .setMac(mac)
                .setDeviceUniqueId(deviceUniqueId)
                .execute();
    }

    @Override
    public Observable<ResultData<String>> create() {
        return Observable.just(new ResetPasswordRequest())
                .observeOn(getCloudScheduler())
                .map(this::executeReset);
    }
}

/*
 * Synchronous cloud call behind ResetPasswordAction. The setters fill the fields, and execute()
 * sends the token and mac to the account service's resetPwd endpoint on the calling thread and
 * returns the parsed body.
 */
package com.vallezo.android.boox.account.setting.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

public class ResetPasswordRequest extends RxBaseRequest<ResultData<String>> {
    private String deviceUniqueId;
    private String mac;
    private String token;

    public ResetPasswordRequest setDeviceUniqueId(String deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
        return this;
    }

    public ResetPasswordRequest setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public ResetPasswordRequest setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public ResultData<String> execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // Only the body is returned; for a non-2xx reply Retrofit gives null here.
        return CloudBooxServiceFactory.getAccountService()
                .resetPwd(token, mac).execute().body();
    }
}

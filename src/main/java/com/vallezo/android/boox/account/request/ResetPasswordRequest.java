/*
 * Sends a password reset request to the cloud account service with the account token and a mac
 * value, and returns the result wrapper from one synchronous call.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import retrofit2.Call;
import retrofit2.Response;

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
        // The token goes out raw, with no "Bearer " prefix, followed by the mac value.
        Call<ResultData<String>> call = CloudBooxServiceFactory.getAccountService().resetPwd(token, mac);
        Response<ResultData<String>> response = call.execute();

        // The status is not checked, and Retrofit yields a null body for a non-2xx response, so
        // the returned value can be null.
        return response.body();
    }

}

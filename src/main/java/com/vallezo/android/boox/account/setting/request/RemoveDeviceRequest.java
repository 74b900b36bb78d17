/*
 * Synchronous cloud call that removes devices from the account. The setters fill the token and id
 * list, and execute() runs the Retrofit call on the calling thread and returns the parsed body.
 */
package com.vallezo.android.boox.account.setting.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import java.util.List;

import retrofit2.Response;

public class RemoveDeviceRequest extends RxBaseRequest<ResultData<String>> {
    private List<String> devices;
    private String token;

    public RemoveDeviceRequest setDevices(List<String> devices) {
        this.devices = devices;
        return this;
    }

    public RemoveDeviceRequest setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public ResultData<String> execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        Response<ResultData<String>> response = CloudBooxServiceFactory.getAccountService()
                .removeDevice(token, devices)
                .execute();
        // Any non-2xx status becomes an AccountException holding the status code and the error
        // body text, which travels down the Rx error path to BindingViewModel's toast.
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        return response.body();
    }
}

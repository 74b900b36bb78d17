/*
 * Asks the cloud account service to remove a list of devices from the account and returns the
 * result wrapper. The token and the device list are set first; an error status becomes an
 * AccountException.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import java.util.List;

import retrofit2.Response;

public class RemoveDeviceRequest extends RxBaseRequest<ResultData<String>> {

    private String token;

    private List<String> devices;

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
        // The token is sent raw, without the "Bearer " prefix that the user info and update
        // requests add. The device list is passed as set.
        Response<ResultData<String>> response = CloudBooxServiceFactory.getAccountService().removeDevice(token, devices).execute();
        if (!response.isSuccessful()) {
            // On failure the HTTP code and the server's error text are thrown instead of returning
            // a null body.
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        return response.body();
    }
}

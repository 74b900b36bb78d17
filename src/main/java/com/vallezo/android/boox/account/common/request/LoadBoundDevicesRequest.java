/*
 * Fetches the devices bound to an account, using a token given at construction. An empty token
 * fails with AccountException code -4 before the service is called. Otherwise the token goes out
 * in bearer form. A non-2xx reply becomes an AccountException carrying the status code and the
 * error body text. On success the whole ResultData wrapper is returned unchanged.
 */
package com.vallezo.android.boox.account.common.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.data.DeviceExtra;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.data.utils.CloudUtils;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.List;

import retrofit2.Response;

public class LoadBoundDevicesRequest extends RxBaseRequest<ResultData<List<DeviceExtra>>> {

    private final String token;

    public LoadBoundDevicesRequest(String token) {
        this.token = token;
    }

    @Override
    public ResultData<List<DeviceExtra>> execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        if (StringUtils.isNullOrEmpty(token)) {
            throw AccountException.create(-4);
        }
        // Retrofit's Call.execute blocks the calling thread until the reply arrives, so Android
        // forbids running this on the main thread.
        Response<ResultData<List<DeviceExtra>>> response = CloudBooxServiceFactory.getAccountService().getBoundDevices(CloudUtils.getBearerToken(token)).execute();
        if (!response.isSuccessful()) {
            // Reading errorBody().string() consumes the error stream, so the text is read only
            // once, here.
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        // An empty 2xx reply leaves body() null, and null is then returned.
        return response.body();
    }

}

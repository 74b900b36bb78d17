/*
 * Confirms a pending QR-code login, identified by a temporary token, using the account token, and
 * returns the service's result wrapper. Both tokens are sent as set, with no local check.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import retrofit2.Call;
import retrofit2.Response;

public class QrCodeLoginConfirmRequest extends RxBaseRequest<ResultData<String>> {

    private String token;

    private String tmpToken;

    public QrCodeLoginConfirmRequest setTmpToken(String tmpToken) {
        this.tmpToken = tmpToken;
        return this;
    }

    public QrCodeLoginConfirmRequest setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public ResultData<String> execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        Call<ResultData<String>> call = CloudBooxServiceFactory.getAccountService().qrCodeLoginConfirm(token, tmpToken);
        // The call is synchronous and the status is not examined. Because Retrofit's body() is
        // null on a non-2xx response, null can be returned.
        Response<ResultData<String>> response = call.execute();

        return response.body();
    }

}

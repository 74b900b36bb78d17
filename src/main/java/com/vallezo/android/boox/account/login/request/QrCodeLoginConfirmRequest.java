/*
 * Sends the confirm step of a QR code login. Both tokens come from chained setters and are sent
 * without an empty check.
 */
package com.vallezo.android.boox.account.login.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

/**
 * Confirms a QR code login with the account token and tmpToken and returns the raw result wrapper.
 */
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
        // Returns body() without reading the HTTP status, so the caller must judge the result from
        // the wrapper.
        return CloudBooxServiceFactory.getAccountService().qrCodeLoginConfirm(token, tmpToken).execute().body();
    }
}

/*
 * Reports a scanned QR code to the account service, with the account token, client type, QR code
 * id and login type. It returns the whole result wrapper, not just its data. All four values come
 * from chained setters and are sent without checks. A non-2xx status raises an AccountException
 * with the HTTP code and the error body.
 */
package com.vallezo.android.boox.account.login.request;

import com.vallezo.android.boox.account.common.data.QrCodeScanBean;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import retrofit2.Response;

public class QrCodeLoginScanRequest extends RxBaseRequest<ResultData<QrCodeScanBean>> {
    private String token;
    private String clientType;
    private String qrCodeId;
    private String loginType;

    public QrCodeLoginScanRequest setClientType(String clientType) {
        this.clientType = clientType;
        return this;
    }

    public QrCodeLoginScanRequest setLoginType(String loginType) {
        this.loginType = loginType;
        return this;
    }

    public QrCodeLoginScanRequest setQrCodeId(String qrCodeId) {
        this.qrCodeId = qrCodeId;
        return this;
    }

    public QrCodeLoginScanRequest setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public ResultData<QrCodeScanBean> execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        Response<ResultData<QrCodeScanBean>> response = CloudBooxServiceFactory.getAccountService().qrCodeLogin(token, clientType, qrCodeId, loginType).execute();
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        // Returns the wrapper itself, so the caller gets more than the QrCodeScanBean inside it.
        return response.body();
    }
}

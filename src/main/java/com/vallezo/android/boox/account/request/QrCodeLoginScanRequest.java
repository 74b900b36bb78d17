/*
 * Reports a scanned login QR code to the cloud account service and returns the scan result
 * wrapper. The QR code id, client type, login type and token are set through chained setters and
 * sent in one synchronous call.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.account.bean.QrCodeScanBean;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import retrofit2.Call;
import retrofit2.Response;

public class QrCodeLoginScanRequest extends RxBaseRequest<ResultData<QrCodeScanBean>> {

    private String clientType;

    /**
     * This login type is a String passed straight to the service, unlike the int login type stored
     * by LoginOnyxAccountRequest.
     */
    private String loginType;

    private String qrCodeId;

    private String token;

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
        // The service takes its arguments in the order token, client type, QR code id, login type.
        Call<ResultData<QrCodeScanBean>> call = CloudBooxServiceFactory.getAccountService().qrCodeLogin(token, clientType, qrCodeId, loginType);
        Response<ResultData<QrCodeScanBean>> response = call.execute();
        // No status check is made here. Retrofit gives a null body on a non-2xx response, so the
        // result may be null.
        return response.body();
    }

}

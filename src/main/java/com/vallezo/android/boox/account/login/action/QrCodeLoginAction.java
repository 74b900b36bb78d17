/*
 * Confirms a QR-code login for another client from the signed-in account. The scan request reports
 * the QR code id, client type and login type along with the session token, and gets back a
 * temporary token that a second request confirms. The emitted Boolean is true only when the
 * confirmation's data equals ok, ignoring case.
 */
package com.vallezo.android.boox.account.login.action;

import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.account.common.data.LoginQrCode;
import com.vallezo.android.boox.account.common.data.QrCodeScanBean;
import com.vallezo.android.boox.account.login.request.QrCodeLoginConfirmRequest;
import com.vallezo.android.boox.account.login.request.QrCodeLoginScanRequest;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;

public class QrCodeLoginAction extends BaseAccountAction<Boolean> {
    private final LoginQrCode loginQrCode;
    private String loginType;

    public QrCodeLoginAction(LoginQrCode loginQrCode) {
        this.loginQrCode = loginQrCode;
    }

    public QrCodeLoginAction setLoginType(String loginType) {
        this.loginType = loginType;
        return this;
    }

    @Override
    public Observable create() {
        // flatMap chains the confirm stream after the scan, so confirmation is never sent without
        // a temporary token, and a failed scan ends the stream with its error.
        return Observable.just(new QrCodeLoginScanRequest())
                .observeOn(getCloudScheduler())
                .map(this::scanQrCode)
                .flatMap(this::confirmQrCodeLogin);
    }

    private Observable confirmQrCodeLogin(String tmpToken) {
        return Observable.just(new QrCodeLoginConfirmRequest())
                .observeOn(getCloudScheduler())
                .map(request -> sendLoginConfirmation(request, tmpToken));
    }

    private Boolean confirmLogin(String tmpToken, QrCodeLoginConfirmRequest request) throws Exception {
        return sendLoginConfirmation(request, tmpToken);
    }

    private Boolean sendLoginConfirmation(QrCodeLoginConfirmRequest request, String tmpToken) throws Exception {
        ResultData<String> resultData = request.setToken(token)
                .setTmpToken(tmpToken)
                .execute();
        // Because case is ignored, both OK and ok give true; any other text gives false.
        return StringUtils.safelyEqualsIgnoreCase(resultData.data, "ok");
    }

    private String scanQrCode(QrCodeLoginScanRequest request) throws Exception {
        ResultData<QrCodeScanBean> resultData = request.setQrCodeId(loginQrCode.qrcodeId)
                .setClientType(loginQrCode.clientType)
                .setLoginType(loginType)
                .setToken(token)
                .execute();
        // Only the temporary token is kept from the scan result, since that is what the confirm
        // request needs.
        return resultData.getData().getTmpToken();
    }

}

/*
 * Carries out a QR code login in two cloud calls. scanQrCode sends the QR code id, login type,
 * client type and auth token in QrCodeLoginScanRequest and extracts a temporary token.
 * confirmLogin then sends the auth token with that temporary token in QrCodeLoginConfirmRequest
 * and emits the action itself. Both calls run on the cloud scheduler, and the result is not moved
 * to the main thread.
 */
package com.vallezo.android.boox.account.action;

import com.vallezo.android.boox.account.request.QrCodeLoginConfirmRequest;
import com.vallezo.android.boox.account.request.QrCodeLoginScanRequest;

import io.reactivex.Observable;

public class QrCodeLoginAction extends BaseAccountAction<QrCodeLoginAction> {

    private String qrCodeId;
    private String loginType;
    private String clientType;
    private String authToken;

    public QrCodeLoginAction setQrCodeId(String qrCodeId) {
        this.qrCodeId = qrCodeId;
        return this;
    }

    public QrCodeLoginAction setLoginType(String loginType) {
        this.loginType = loginType;
        return this;
    }

    public QrCodeLoginAction setClientType(String clientType) {
        this.clientType = clientType;
        return this;
    }

    /**
     * Overrides the inherited setter without calling it; only authToken is sent by both requests.
     */
    @Override
    public QrCodeLoginAction setToken(String token) {
        this.authToken = token;
        return this;
    }

    private String scanQrCode(final QrCodeLoginScanRequest request) throws Exception {
        return request.setClientType(clientType).setLoginType(loginType).setQrCodeId(qrCodeId)
                .setToken(authToken).execute().data.getTmpToken();
    }

    private Observable confirmLogin(final String tmpToken) {
        return Observable.just(new QrCodeLoginConfirmRequest())
                .observeOn(getCloudScheduler())
                .map(request -> confirmWithRequest(tmpToken, request));
    }

    private QrCodeLoginAction confirmWithRequest(String tmpToken, QrCodeLoginConfirmRequest request) throws Exception {
        return executeConfirm(request, tmpToken);
    }

    private QrCodeLoginAction executeConfirm(QrCodeLoginConfirmRequest request, String tmpToken) throws Exception {
        request.setToken(authToken).setTmpToken(tmpToken).execute();
        return this;
    }

    @Override
    public Observable create() {
        // flatMap builds the confirm step only after the scan has produced a temporary token, so a
        // scan error ends the chain before any confirm request exists.
        return Observable.just(new QrCodeLoginScanRequest())
                .observeOn(getCloudScheduler())
                .map(this::scanQrCode)
                .flatMap(this::confirmLogin);
    }
}

/*
 * Handles a scanned login QR code, starting from the scan result Intent. On the main thread it
 * shows a progress dialog and reads the code text. It then checks that the user is logged in, that
 * the text parses, and that it fits the current cluster host. After that it runs the QR login on
 * the cloud scheduler. Any rejection shows a toast and ends the stream empty. build() closes the
 * dialog when the stream ends and turns login errors into toasts. loginQrCode is filled by the
 * check step and reused by the login and error steps.
 */
package com.vallezo.android.boox.main.action;

import android.app.Dialog;
import android.content.Intent;

import com.hjq.toast.ToastUtils;
import com.huawei.hms.ml.scan.HmsScan;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.data.LoginQrCode;
import com.vallezo.android.boox.account.common.model.LoginType;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.account.login.action.QrCodeLoginAction;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LoginScanProcessAction extends BaseCloudAction<Boolean> {

    /**
     * A null value when the login or error step runs means no code was parsed.
     */
    private LoginQrCode loginQrCode;
    private final Intent scanIntent;
    private Dialog progressDialog = null;

    public LoginScanProcessAction(Intent scanIntent) {
        this.scanIntent = scanIntent;
    }

    /**
     * Returning false makes the filter drop the scan. A blank host skips the host check. Otherwise
     * the current cluster host must end with it, so a code host of "cloud.x" accepts a current
     * host of "api.cloud.x".
     */
    private boolean parseLoginCode(String qrCodeContent) {
        loginQrCode = LoginQrCode.parse(qrCodeContent);
        if (loginQrCode == null) {
            ToastUtils.show(R.string.please_scan_right_code);
            return false;
        }
        if (StringUtils.isNotBlank(loginQrCode.host) && !ClusterManager.getInstance().getCurrentClusterHost().endsWith(loginQrCode.host)) {
            ToastUtils.show(R.string.scan_login_fail_tip);
            return false;
        }
        return true;
    }

    /**
     * Returning "" after a toast lets the isNotBlank filter that follows drop the scan. Login
     * state is checked here, so a logged-out user never reaches the login call.
     */
    private String extractScanResult(Intent data) {
        HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
        if (hmsScan == null) {
            ToastUtils.show(R.string.scankit_no_code_tip);
            return "";
        }
        if (!AccountBundle.getInstance().isAlreadyLogin()) {
            ToastUtils.show(R.string.need_login);
            return "";
        }
        return StringUtils.safelyGetStr(hmsScan.getOriginalValue());
    }

    private void dismissProgress() throws Exception {
        DialogUtils.dismiss(progressDialog);
    }

    /**
     * Adapts showProgress to the Consumer signature that doOnNext expects; the Intent is not used.
     */
    private void showProgressFromIntent(Intent ignore) throws Exception {
        showProgress();
    }

    /**
     * The code is parsed again only if the filter step left it null. The account's login type enum
     * name is lowercased and sent along with the account token.
     */
    private Observable<Boolean> loginWithQrCode(String qrCodeContent) {
        if (loginQrCode == null) {
            loginQrCode = LoginQrCode.parse(qrCodeContent);
        }
        OnyxAccountModel account = AccountBundle.getInstance().getAccount();
        String loginType = LoginType.getByValue(account.getLoginType()).name().toLowerCase();
        return new QrCodeLoginAction(loginQrCode)
                .setLoginType(loginType).setToken(account.getToken())
                .build();
    }

    /**
     * A null code means the failure came before any code was parsed, so the wrong-code toast is
     * shown. Otherwise AccountException may show its own message, and the generic failure toast
     * appears only when it does not.
     */
    private void handleLoginError(Throwable throwable) {
        if (loginQrCode == null) {
            ToastUtils.show(R.string.please_scan_right_code);
            return;
        }
        if (!AccountException.toastAccountMessage(throwable)) {
            ToastUtils.show(R.string.scan_login_fail_tip);
        }
    }

    /**
     * One dialog is created and then reused on later calls. It needs the activity context to be
     * set on this action first.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = DialogUtils.showOnyxProgressDialog(getActivityContext());
        }
        progressDialog.show();
    }

    /**
     * doFinally runs on completion, error or disposal, so the dialog also closes when a filter
     * drops the scan and the stream completes with no item.
     */
    @Override
    public Observable<Boolean> build() {
        return super.build()
                .doFinally(() -> DialogUtils.dismiss(progressDialog))
                .doOnError(this::handleLoginError);
    }

    @Override
    public Observable<Boolean> create() {
        // The toasts and the dialog need the main thread. The switch to the cloud scheduler comes
        // only after all local checks have passed.
        return Observable.just(scanIntent)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::showProgressFromIntent)
                .map(this::extractScanResult)
                .filter(StringUtils::isNotBlank)
                .filter(this::parseLoginCode)
                .observeOn(getCloudScheduler())
                .flatMap(this::loginWithQrCode);
    }
}

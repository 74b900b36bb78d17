/*
 * Signs in from a WeChat QR-code authorization. The scanned code is sent to the cloud for a
 * session token, the token loads the user profile, and LoginOnyxAccountRequest turns the profile
 * into a local account tagged as a WeChat login. Unlike the other WeChat flows, no WeChat access
 * token is fetched. No final switch to the main thread is made, so results arrive on the work
 * scheduler.
 */
package com.vallezo.android.boox.account.login.action;

import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.account.common.model.CloudOnyxAccount;
import com.vallezo.android.boox.account.common.model.LoginType;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.account.common.request.LoadUserInfoRequest;
import com.vallezo.android.boox.account.login.request.LoginByWechatAuthCodeRequest;
import com.vallezo.android.boox.account.login.request.LoginOnyxAccountRequest;
import com.vallezo.android.sdk.utils.Debug;

import io.reactivex.Observable;

public class LoginByWechatQRCodeAction extends BaseAccountAction<OnyxAccountModel> {
    private final String qrCode;

    public LoginByWechatQRCodeAction(String code) {
        setUseWakelock(false);
        this.qrCode = code;
    }

    @Override
    public Observable<OnyxAccountModel> create() {
        return Observable.just(qrCode).observeOn(getCloudScheduler())
                .map(this::requestAuthToken)
                .map(this::loadUserInfo)
                .observeOn(getWorkScheduler())
                .map(this::loginLocally);
    }

    private String requestAuthToken(String code) throws Exception {
        // The request's execute result is the session token string itself, which is passed
        // straight to loadUserInfo.
        return new LoginByWechatAuthCodeRequest(code).execute();
    }

    private CloudOnyxAccount loadUserInfo(String sessionToken) throws Exception {
        Debug.d(getClass(), "sessionToken received");
        return new LoadUserInfoRequest().setToken(sessionToken).execute();
    }

    private OnyxAccountModel loginLocally(CloudOnyxAccount account) throws Exception {
        Debug.d(getClass(), "account = " + account.toString());
        // This is the same local login as in LoginByWechatAction, so both flows store the account
        // under the WECHAT login type.
        return new LoginOnyxAccountRequest().setLoginType(LoginType.WECHAT.getValue())
                .setCloudOnyxAccount(account)
                .setLocalAccountProvider(getAccountProvider())
                .execute();
    }

}

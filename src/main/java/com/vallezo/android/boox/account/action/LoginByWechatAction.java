/*
 * Completes a WeChat sign-in from an authorization code. GetWxTokenAction turns the code into a
 * GetTokenResponse. On the cloud scheduler, its access token, open id and union id are exchanged
 * through LoginByWechatRequest for a session token, which loads the cloud user. On the work
 * scheduler, LoginOnyxAccountRequest turns that user into a local account. The action itself is
 * emitted on the main thread, and the account is read afterwards with getOnyxAccountModel.
 */
package com.vallezo.android.boox.account.action;

import com.vallezo.android.boox.account.bean.CloudOnyxAccount;
import com.vallezo.android.boox.account.model.OnyxAccountModel;
import com.vallezo.android.boox.account.request.LoadUserInfoRequest;
import com.vallezo.android.boox.account.request.LoginByWechatRequest;
import com.vallezo.android.boox.account.request.LoginOnyxAccountRequest;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.boox.wxapi.GetWxTokenAction;
import com.vallezo.android.boox.wxapi.data.GetTokenResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LoginByWechatAction extends BaseAccountAction<LoginByWechatAction> {

    private String code;
    private OnyxAccountModel accountModel;

    public LoginByWechatAction() {
        this.setUseWakelock(false);
    }

    public LoginByWechatAction setCode(String code) {
        this.code = code;
        return this;
    }



    /**
     * Null until loginLocally has run, so it is meaningful only after the chain has emitted.
     */
    public OnyxAccountModel getOnyxAccountModel() {
        return accountModel;
    }

    private String requestLoginToken(GetTokenResponse tokenResponse) throws Exception {
        Logger.d(LoginByWechatAction.class, "access_token = " + tokenResponse.getAccess_token());
        return new LoginByWechatRequest().setWxAccessToken(tokenResponse.getAccess_token())
                .setOpenId(tokenResponse.getOpenid())
                .setUnionId(tokenResponse.getUnionid())
                .execute().getToken();
    }

    private Observable<GetTokenResponse> requestWxToken() {
        return new GetWxTokenAction().setCode(code).build();
    }

    private CloudOnyxAccount loadUserInfo(String sessionToken) throws Exception {
        Logger.d(LoginByWechatAction.class, "sessionToken = " + sessionToken);
        return new LoadUserInfoRequest().setToken(sessionToken).execute();
    }

    private LoginByWechatAction loginLocally(CloudOnyxAccount onyxAccount) throws Exception {
        Logger.d(LoginByWechatAction.class, "account = " + onyxAccount.toString());
        // Sends login type 2, distinct from the 0 and 1 that LoginByOnyxAccountAction sends.
        accountModel = new LoginOnyxAccountRequest().setLoginType(2)
                .setCloudOnyxAccount(onyxAccount)
                .setLocalAccountProvider(getAccountProvider())
                .execute();
        return this;
    }

    @Override
    public Observable<LoginByWechatAction> create() {
        // observeOn only moves the downstream steps; requestWxToken's own work runs wherever
        // GetWxTokenAction schedules it.
        return requestWxToken().observeOn(getCloudScheduler())
                .map(this::requestLoginToken).map(this::loadUserInfo)
                .observeOn(getWorkScheduler()).map(this::loginLocally)
                .observeOn(AndroidSchedulers.mainThread());

    }
}

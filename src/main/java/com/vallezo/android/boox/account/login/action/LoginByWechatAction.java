/*
 * Signs in with a WeChat authorization code in four steps. The code is traded for a WeChat access
 * token, and that token with its openid and unionid is exchanged for a session token. The session
 * token loads the cloud profile, and the profile is stored as a local account tagged as a WeChat
 * login. Network steps run on the cloud scheduler, the local login on the work scheduler, and the
 * final model is emitted on the main thread.
 */
package com.vallezo.android.boox.account.login.action;

import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.account.common.model.CloudOnyxAccount;
import com.vallezo.android.boox.account.common.model.LoginType;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.account.common.request.LoadUserInfoRequest;
import com.vallezo.android.boox.account.login.request.LoginByWechatRequest;
import com.vallezo.android.boox.account.login.request.LoginOnyxAccountRequest;
import com.vallezo.android.boox.wxapi.GetWxTokenAction;
import com.vallezo.android.boox.wxapi.data.GetTokenResponse;
import com.vallezo.android.sdk.utils.Debug;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LoginByWechatAction extends BaseAccountAction<OnyxAccountModel> {
    private final String code;

    public LoginByWechatAction(String code) {
        setUseWakelock(false);
        this.code = code;
    }

    @Override
    public Observable<OnyxAccountModel> create() {
        return fetchWxToken().observeOn(getCloudScheduler())
                .map(this::fetchSessionToken)
                .map(this::loadUserInfo)
                .observeOn(getWorkScheduler())
                .map(this::loginLocally)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<GetTokenResponse> fetchWxToken() {
        return new GetWxTokenAction().setCode(code).build();
    }

    private String fetchSessionToken(GetTokenResponse tokenResponse) throws Exception {
        Debug.d(getClass(), "access_token received");
        // Only the session token is kept from the login response; the rest of the response is
        // dropped here.
        return new LoginByWechatRequest().setWxAccessToken(tokenResponse.getAccess_token())
                .setOpenId(tokenResponse.getOpenid()).setUnionId(tokenResponse.getUnionid())
                .execute().getToken();
    }

    private CloudOnyxAccount loadUserInfo(String sessionToken) throws Exception {
        Debug.d(getClass(), "sessionToken received");
        return new LoadUserInfoRequest().setToken(sessionToken).execute();
    }

    private OnyxAccountModel loginLocally(CloudOnyxAccount account) throws Exception {
        Debug.d(getClass(), "account = " + account.toString());
        // The login type is always WECHAT here, unlike the phone or email flow, which derives it
        // from the input.
        return new LoginOnyxAccountRequest().setLoginType(LoginType.WECHAT.getValue())
                .setCloudOnyxAccount(account)
                .setLocalAccountProvider(getAccountProvider())
                .execute();
    }

}

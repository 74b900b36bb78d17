/*
 * Removes the WeChat binding from the stored account. The authorization code is exchanged for a
 * WeChat access token, and that token with its openid is sent on the cloud scheduler along with
 * the session token from AccountBundle. The server's ResultData is emitted without a switch to the
 * main thread.
 */
package com.vallezo.android.boox.account.login.action;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.account.login.request.RemoveAccountByWechatRequest;
import com.vallezo.android.boox.wxapi.GetWxTokenAction;
import com.vallezo.android.boox.wxapi.data.GetTokenResponse;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.utils.Debug;

import io.reactivex.Observable;

public class RemoveAccountByWechatAction extends BaseAccountAction<ResultData<String>> {
    private final String code;

    public RemoveAccountByWechatAction(String code) {
        setUseWakelock(false);
        this.code = code;
    }

    @Override
    public Observable<ResultData<String>> create() {
        return fetchWxToken().observeOn(getCloudScheduler())
                .map(this::removeAccount);
    }

    private Observable<GetTokenResponse> fetchWxToken() {
        return new GetWxTokenAction().setCode(code).build();
    }

    private ResultData<String> removeAccount(GetTokenResponse tokenResponse) throws Exception {
        Debug.d(getClass(), "access_token received");
        // Unlike the bind and login flows, only the access token and openid are passed here; the
        // unionid is not.
        return new RemoveAccountByWechatRequest(AccountBundle.getInstance().getAccountToken(), tokenResponse.getAccess_token(), tokenResponse.getOpenid()).execute();
    }
}

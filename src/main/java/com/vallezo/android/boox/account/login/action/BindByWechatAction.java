/*
 * Binds a WeChat identity to the signed-in account. The authorization code is exchanged for a
 * WeChat access token. That token, with its openid and unionid, is then sent to the cloud together
 * with the inherited session token, and the bind response is delivered on the Android main thread.
 */
package com.vallezo.android.boox.account.login.action;

import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.account.login.request.BindByWechatRequest;
import com.vallezo.android.boox.wxapi.GetWxTokenAction;
import com.vallezo.android.boox.wxapi.data.BindWxResponse;
import com.vallezo.android.boox.wxapi.data.GetTokenResponse;
import com.vallezo.android.sdk.utils.Debug;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BindByWechatAction extends BaseAccountAction<BindWxResponse> {
    private final String code;

    public BindByWechatAction(String code) {
        setUseWakelock(false);
        this.code = code;
    }

    @Override
    public Observable<BindWxResponse> create() {
        // The token fetch runs wherever GetWxTokenAction schedules it; observeOn moves the
        // blocking bind request onto the cloud scheduler before map runs.
        return fetchWxToken().observeOn(getCloudScheduler())
                .map(this::bindAccount).observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<GetTokenResponse> fetchWxToken() {
        return new GetWxTokenAction().setCode(code).build();
    }

    private BindWxResponse bindAccount(GetTokenResponse tokenResponse) throws Exception {
        Debug.d(getClass(), "access_token received");
        return new BindByWechatRequest().setToken(token).setWxAccessToken(tokenResponse.getAccess_token())
                .setOpenId(tokenResponse.getOpenid()).setUnionId(tokenResponse.getUnionid()).execute();
    }
}

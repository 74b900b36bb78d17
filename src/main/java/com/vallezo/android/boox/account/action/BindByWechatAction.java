/*
 * Binds a WeChat login to the current account in two steps: GetWxTokenAction trades the code given
 * to setCode for a token response, then a BindByWechatRequest sends its access token, open id and
 * union id along with the account token. The bind result is kept on the action, which emits itself
 * so the caller reads getBindWxResponse on the main thread.
 */
package com.vallezo.android.boox.account.action;

import com.vallezo.android.boox.account.request.BindByWechatRequest;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.boox.wxapi.GetWxTokenAction;
import com.vallezo.android.boox.wxapi.data.BindWxResponse;
import com.vallezo.android.boox.wxapi.data.GetTokenResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BindByWechatAction extends BaseAccountAction<BindByWechatAction> {

    private String code;
    private BindWxResponse bindWxResponse;

    public BindByWechatAction() {
        setUseWakelock(false);
    }

    /**
     * Runs on the cloud scheduler; the field is written here before the action is emitted, so
     * getBindWxResponse only holds a result after onNext.
     */
    private BindByWechatAction fetchBinding(final GetTokenResponse tokenResponse) throws Exception {
        Logger.d(LoginByWechatAction.class, "access_token received");
        bindWxResponse = new BindByWechatRequest()
                .setToken(token)
                .setWxAccessToken(tokenResponse.getAccess_token())
                .setOpenId(tokenResponse.getOpenid())
                .setUnionId(tokenResponse.getUnionid())
                .execute();
        return this;
    }

    private Observable<GetTokenResponse> requestWxToken() {
        return new GetWxTokenAction()
                .setCode(code)
                .build();
    }

    @Override
    public Observable<BindByWechatAction> create() {
        return requestWxToken()
                .observeOn(getCloudScheduler())
                .map(this::fetchBinding)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public BindWxResponse getBindWxResponse() {
        return bindWxResponse;
    }

    public BindByWechatAction setCode(String code) {
        this.code = code;
        return this;
    }
}

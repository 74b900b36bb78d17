/*
 * Exchanges a WeChat access token, together with an open id and a union id, for a login response
 * from the cloud account service. The setters set these values; execute makes one synchronous
 * call, turns an error status into an AccountException and returns the unwrapped data.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.boox.wxapi.data.LoginWxResponse;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Response;

public class LoginByWechatRequest extends RxBaseRequest<LoginWxResponse> {
    /**
     * The open id and union id are not checked before sending; only the access token is required.
     */
    private String openId;
    private String unionId;
    private String wxAccessToken;

    public LoginByWechatRequest setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public LoginByWechatRequest setUnionId(String unionId) {
        this.unionId = unionId;
        return this;
    }

    public LoginByWechatRequest setWxAccessToken(String wxAccessToken) {
        this.wxAccessToken = wxAccessToken;
        return this;
    }

    @Override
    public LoginWxResponse execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        if (StringUtils.isNullOrEmpty(wxAccessToken)) {
            throw AccountException.create(-4);
        }
        // The service receives the access token, then the union id, then the open id. This differs
        // from the field order, so keep it when editing the call.
        Response<ResultData<LoginWxResponse>> response = CloudBooxServiceFactory.getAccountService().wechatLogin(wxAccessToken, unionId, openId).execute();
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        return response.body().data;
    }
}

/*
 * Logs in with a WeChat access token plus union and open ids and returns the service's login
 * reply. It follows BindByWechatRequest, but without an account token. An empty access token fails
 * with an AccountException with code -4. A non-2xx status raises an AccountException with the HTTP
 * code and the error body. Success returns the unwrapped data.
 */
package com.vallezo.android.boox.account.login.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.boox.wxapi.data.LoginWxResponse;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Response;

public class LoginByWechatRequest extends RxBaseRequest<LoginWxResponse> {
    private String wxAccessToken;
    private String unionId;
    private String openId;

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
        // Only the access token is required; the union and open ids are sent even when null.
        if (StringUtils.isNullOrEmpty(wxAccessToken)) {
            throw AccountException.create(-4);
        }
        Response<ResultData<LoginWxResponse>> response = CloudBooxServiceFactory.getAccountService()
                .wechatLogin(wxAccessToken, unionId, openId).execute();
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        return response.body().data;
    }
}

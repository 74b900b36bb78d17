/*
 * Binds a WeChat identity to an account through the account service and returns the bind reply.
 * The setters chain and must all be called before execute. execute throws an AccountException with
 * code -4 when the WeChat access token is null or empty. Otherwise it sends the account token,
 * access token, union id and open id.
 */
package com.vallezo.android.boox.account.login.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.boox.wxapi.data.BindWxResponse;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Response;

public class BindByWechatRequest extends RxBaseRequest<BindWxResponse> {
    private String token;
    private String wxAccessToken;
    private String unionId;
    private String openId;

    public BindByWechatRequest setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public BindByWechatRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public BindByWechatRequest setUnionId(String unionId) {
        this.unionId = unionId;
        return this;
    }

    public BindByWechatRequest setWxAccessToken(String wxAccessToken) {
        this.wxAccessToken = wxAccessToken;
        return this;
    }

    @Override
    public BindWxResponse execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // Only the access token is checked; the account token, union id and open id are sent even
        // when null.
        if (StringUtils.isNullOrEmpty(wxAccessToken)) {
            throw AccountException.create(-4);
        }
        Response<ResultData<BindWxResponse>> response = CloudBooxServiceFactory.getAccountService()
                .wechatBind(token,wxAccessToken, unionId, openId).execute();
        if (!response.isSuccessful()) {
            // A non-2xx status becomes an AccountException carrying the HTTP code and the text of
            // the error body.
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        // Unwraps ResultData and returns only its data field.
        return response.body().data;
    }
}

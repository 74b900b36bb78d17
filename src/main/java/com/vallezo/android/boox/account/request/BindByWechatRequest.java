/*
 * Binds a WeChat identity to the account by sending the session token, a WeChat access token, a
 * union id and an open id to the account service's wechatBind call. The setters return the same
 * instance for chaining and must all run before execute. Only the access token is validated
 * locally. A non-successful HTTP status becomes an AccountException carrying the status and error
 * body, and a successful reply yields the BindWxResponse from the data field.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.boox.wxapi.data.BindWxResponse;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Response;

public class BindByWechatRequest extends RxBaseRequest<BindWxResponse> {
    private String wxAccessToken;
    private String openId;
    private String token;
    private String unionId;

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

        // A null or empty access token fails with AccountException code -4 before any network
        // call. The token, union id and open id are sent as set, even if null.
        if (StringUtils.isNullOrEmpty(wxAccessToken)) {
            throw AccountException.create(-4);
        }
        // Argument order is token, access token, union id, open id, which differs from the order
        // of the setters and fields.
        Response<ResultData<BindWxResponse>> response = CloudBooxServiceFactory.getAccountService()
                .wechatBind(token, wxAccessToken, unionId, openId).execute();
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().string());
        } else {
            return response.body().data;
        }
    }
}

/*
 * Asks the account service to destroy an account, confirmed through WeChat ids, and returns the
 * raw result wrapper. The values are fixed at construction. If the open id is null or empty,
 * execute throws an AccountException with code -4.
 */
package com.vallezo.android.boox.account.login.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Response;

public class RemoveAccountByWechatRequest extends RxBaseRequest<ResultData<String>> {

    private final String token;
    private final String openId;
    private final String unionId;


    public RemoveAccountByWechatRequest(String token, String openId, String unionId) {
        this.token = token;
        this.openId = openId;
        this.unionId = unionId;
    }

    @Override
    public ResultData<String> execute() throws Exception {
        // Only the open id is required; the token and union id are sent even when null or empty.
        if (StringUtils.isNullOrEmpty(openId)) {
            throw AccountException.create(-4);
        }
        Response<ResultData<String>> response = CloudBooxServiceFactory.getAccountService()
                .destroyWechat(token, openId, unionId).execute();
        if (!response.isSuccessful()) {
            // A non-2xx status becomes an AccountException carrying the HTTP code and the error
            // body text.
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        return response.body();
    }
}

/*
 * Makes the blocking cloud call that updates account information and returns the account data from
 * the response body. The token is checked, formatted as a bearer value and sent along with the
 * update bean. Any non-success HTTP status becomes an AccountException.
 */
package com.vallezo.android.boox.account.me.request;

import com.vallezo.android.boox.account.common.model.CloudOnyxAccount;
import com.vallezo.android.boox.account.me.data.UpdateAccountInfo;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Response;

public class UpdateInfoRequest extends RxBaseRequest<CloudOnyxAccount> {
    private UpdateAccountInfo updateAccountInfoBean;

    private String token;

    public UpdateInfoRequest setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public CloudOnyxAccount execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // A null or empty token fails early with AccountException code -4, before any network call
        // is made.
        if (StringUtils.isNullOrEmpty(token)) {
            throw AccountException.create(-4);
        }
        String bearerToken = getBearerToken(token);
        Response<ResultData<CloudOnyxAccount>> response = CloudBooxServiceFactory.getAccountService()
                .updateAccountInfo(bearerToken, updateAccountInfoBean).execute();
        // On failure, the HTTP status code and the error body text are passed to the exception.
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        // On success, the payload inside the ResultData wrapper is returned as is.
        return response.body().data;
    }

    public UpdateInfoRequest setUpdateAccountInfoBean(UpdateAccountInfo bean) {
        updateAccountInfoBean = bean;
        return this;
    }

    private String getBearerToken(String token) {
        return "Bearer " + token;
    }
}

/*
 * Fetches the signed-in user's details from the cloud account service and returns them as a
 * CloudOnyxAccount that also carries the token used. The token must be set before execute, which
 * makes one synchronous call and unwraps the ResultData.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.account.bean.CloudOnyxAccount;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Response;

/**
 * 获取用户详细信息
 */
public class LoadUserInfoRequest extends RxBaseRequest<CloudOnyxAccount> {

    private String token;

    /**
     * Adds the bearer scheme to the raw token, so "abc" becomes "Bearer abc".
     */
    private String getBearerToken(String token) {
        return "Bearer " + token;
    }

    public LoadUserInfoRequest setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public CloudOnyxAccount execute() throws Exception {
        CommonUtils.isNetworkAvailable();

        // An empty or null token throws code -4 without a network call.
        if (StringUtils.isNullOrEmpty(token)) {
            throw AccountException.create(-4);
        }
        String bearerToken = getBearerToken(token);
        Response<ResultData<CloudOnyxAccount>> response = CloudBooxServiceFactory.getAccountService().userInfo(bearerToken).execute();
        // On an error status the HTTP code and the server's error text are thrown, so data is
        // never read from a failed response.
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        CloudOnyxAccount account = response.body().data;
        // The token is copied onto the result so that code holding only the account can still send
        // it. LoginOnyxAccountRequest, for one, reads cloudOnyxAccount.token into the model it
        // stores.
        account.token = token;
        return account;
    }
}

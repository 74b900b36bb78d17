/*
 * Loads the signed-in user's profile from the account service for a token set through the chained
 * setter. It rejects an empty token with AccountException code -4 and sends the rest as "Bearer
 * <token>". A non-2xx status becomes an AccountException carrying the code and error text. On
 * success it unwraps the ResultData, stamps the token onto the account and returns it.
 */
package com.vallezo.android.boox.account.common.request;

import com.vallezo.android.boox.account.common.model.CloudOnyxAccount;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Response;

public class LoadUserInfoRequest extends RxBaseRequest<CloudOnyxAccount> {

    private String token;

    /**
     * Joins a fixed prefix with the token, so "abc" becomes "Bearer abc"; a null token would
     * become "Bearer null", but execute rejects that first.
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
        if (StringUtils.isNullOrEmpty(token)) {
            throw AccountException.create(-4);
        }
        String bearerToken = getBearerToken(this.token);
        Response<ResultData<CloudOnyxAccount>> response = CloudBooxServiceFactory.getAccountService()
                    .userInfo(bearerToken).execute();
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        // Expects both the body and its data to be non-null; if either is missing, a
        // NullPointerException is thrown here.
        CloudOnyxAccount cloudOnyxAccount = response.body().data;
        // The profile reply does not fill this field, so the request's own token is copied in for
        // callers that keep it.
        cloudOnyxAccount.token = this.token;
        return cloudOnyxAccount;
    }

}

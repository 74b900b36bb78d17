/*
 * Sends an authenticated request that changes the account's phone number or email, confirmed by a
 * verification code, and returns the updated account. Callers set the area code, code, contact and
 * token through the chained setters before calling execute. Execute calls the account service
 * synchronously on the calling thread, and any non-2xx HTTP response becomes an AccountException.
 */
package com.vallezo.android.boox.account.login.request;

import com.vallezo.android.boox.account.common.model.CloudOnyxAccount;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import retrofit2.Response;

public class UpdatePhoneOrEmailRequest extends RxBaseRequest<CloudOnyxAccount> {
    private String areaCode;
    private String authCode;
    private String phoneOrEmail;
    private String token;

    /**
     * Adds the bearer scheme to the raw token, so "abc" becomes "Bearer abc" in the authorization
     * argument.
     */
    private String getBearerToken(String token) {
        return "Bearer " + token;
    }

    public UpdatePhoneOrEmailRequest setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public UpdatePhoneOrEmailRequest setAuthCode(String authCode) {
        this.authCode = authCode;
        return this;
    }

    public UpdatePhoneOrEmailRequest setPhoneOrEmail(String phoneOrEmail) {
        this.phoneOrEmail = phoneOrEmail;
        return this;
    }

    public UpdatePhoneOrEmailRequest setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public CloudOnyxAccount execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // Arguments go in the service's order: header token, then contact, code and area code. The
        // Retrofit call blocks until the response arrives.
        Response<ResultData<CloudOnyxAccount>> response = CloudBooxServiceFactory.getAccountService().updatePhoneOrEmail(getBearerToken(this.token), this.phoneOrEmail, this.authCode, this.areaCode).execute();
        // Success is judged only by the HTTP status, not by any flag inside ResultData.
        if (response.isSuccessful()) {
            return response.body().data;
        }
        // Carries the HTTP status and the raw error body text into the exception so callers can
        // map server error codes.
        throw AccountException.create(response.code(), response.errorBody().string());
    }
}

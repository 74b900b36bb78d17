/*
 * Changes the account's phone number or email, verified with an auth code and an optional area
 * code, and returns the updated cloud account. The setters supply the values; execute adds the
 * bearer prefix, makes one synchronous call and unwraps the ResultData.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.account.bean.CloudOnyxAccount;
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
     * String concatenation renders null as "null", so an unset token yields "Bearer null" rather
     * than an exception.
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

        String bearerToken = getBearerToken(token);
        // The service takes its arguments in the order bearer token, identifier, auth code, area
        // code.
        Response<ResultData<CloudOnyxAccount>> response = CloudBooxServiceFactory.getAccountService()
                .updatePhoneOrEmail(bearerToken, phoneOrEmail, authCode, areaCode).execute();
        if (!response.isSuccessful()) {
            // An error status throws with the HTTP code and the server's error text, so data is
            // read only from a successful response.
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        // Only the data part of the wrapper is returned, and the token is not copied onto it.
        return response.body().data;
    }
}

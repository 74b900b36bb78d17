/*
 * Calls the account service's getGiftCardsWithCode with a token, phone and code, blocks until the
 * response arrives, and returns its string data. The three values are set through chained setters
 * before execute. A failed HTTP status is thrown as an AccountException holding the code and error
 * body text.
 */
package com.vallezo.android.boox.account.gift.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import retrofit2.Response;

public class GetGiftCardWithCodeRequest extends RxBaseRequest<String> {
    private String phone;
    private String code;
    private String authToken;

    public GetGiftCardWithCodeRequest setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * setMobi fills the phone field, which is sent as the second argument, between the token and
     * the code.
     */
    public GetGiftCardWithCodeRequest setMobi(String phone) {
        this.phone = phone;
        return this;
    }

    public GetGiftCardWithCodeRequest setToken(String token) {
        this.authToken = token;
        return this;
    }

    @Override
    public String execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // Argument order is token, phone, code; unset fields are passed as null.
        Response<ResultData<String>> responseData = CloudBooxServiceFactory.getAccountService()
                .getGiftCardsWithCode(authToken, phone, code)
                .execute();
        // Error statuses are raised as exceptions, so a normal return always comes from a
        // successful response.
        if (!responseData.isSuccessful()) {
            throw AccountException.create(responseData.code(), responseData.errorBody().string());
        }
        return responseData.body().data;
    }
}

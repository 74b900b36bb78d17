/*
 * Claims or looks up a gift card by sending a token, a mobi value and a code to the account
 * service's getGiftCardsWithCode call. The string from the result's data field is returned. A
 * non-successful HTTP status raises an AccountException with the status code and error body, and
 * fields left unset are sent as null.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import retrofit2.Response;

public class GetGiftCardWithCodeRequest extends RxBaseRequest<String> {
    private String mobi;
    private String code;
    private String token;

    public GetGiftCardWithCodeRequest() {
    }

    public GetGiftCardWithCodeRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public GetGiftCardWithCodeRequest setMobi(String mobi) {
        this.mobi = mobi;
        return this;
    }

    public GetGiftCardWithCodeRequest setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // Argument order is token, mobi, code, which differs from the field order. The Retrofit
        // call blocks the calling thread.
        Response<ResultData<String>> response = CloudBooxServiceFactory.getAccountService().getGiftCardsWithCode(token, mobi, code).execute();
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        return response.body().data;
    }
}

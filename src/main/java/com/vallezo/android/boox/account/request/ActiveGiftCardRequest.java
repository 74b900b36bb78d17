/*
 * Sends a gift card id, a phone number and a token to the account service's activeGiftCard call
 * and returns the string in the result's data field. The chainable setters must run before
 * execute, which reads the fields at call time and passes unset ones as null. A non-successful
 * HTTP status becomes an AccountException built from the status code and the error body text.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import retrofit2.Response;

public class ActiveGiftCardRequest extends RxBaseRequest<String> {
    private String id;
    private String phone;
    private String token;

    public ActiveGiftCardRequest() {
    }

    public ActiveGiftCardRequest setId(String id) {
        this.id = id;
        return this;
    }

    public ActiveGiftCardRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public ActiveGiftCardRequest setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // Retrofit's Call.execute runs synchronously, so this blocks the calling thread until the
        // reply arrives. The arguments go in token, phone, id order.
        Response<ResultData<String>> response = CloudBooxServiceFactory.getAccountService()
                .activeGiftCard(token, phone, id).execute();
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().string());
        } else {
            return response.body().data;
        }
    }
}

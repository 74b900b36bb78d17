/*
 * Sends a gift card id and a session token to the account service's copyGiftCard call and returns
 * the string from the result's data field. A non-successful HTTP status raises an AccountException
 * built from the status code and error body. Because execute reads the fields at call time, both
 * setters should run first.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import retrofit2.Response;

public class CopyGiftCardRequest extends RxBaseRequest<String> {
    private String id;
    private String token;

    public CopyGiftCardRequest() {
    }

    public CopyGiftCardRequest setId(String id) {
        this.id = id;
        return this;
    }

    public CopyGiftCardRequest setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // Token goes first and the card id second. The Retrofit call blocks the current thread.
        Response<ResultData<String>> response = CloudBooxServiceFactory.getAccountService()
                .copyGiftCard(token, id).execute();
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().string());
        } else {
            return response.body().data;
        }
    }
}

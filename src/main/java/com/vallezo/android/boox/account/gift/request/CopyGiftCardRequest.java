/*
 * Asks the account service to copy one gift card, named by the id and token set beforehand, and
 * returns the string data from the response. Unlike activation, it sends no phone number. The call
 * blocks until the response arrives, and a failed HTTP status is thrown as an AccountException.
 */
package com.vallezo.android.boox.account.gift.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import retrofit2.Response;

public class CopyGiftCardRequest extends RxBaseRequest<String> {
    private String authToken;
    private String cardId;

    public CopyGiftCardRequest setId(String cardId) {
        this.cardId = cardId;
        return this;
    }

    public CopyGiftCardRequest setToken(String token) {
        this.authToken = token;
        return this;
    }

    @Override
    public String execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // The token goes first and the card id second, matching the copyGiftCard parameter order.
        Response<ResultData<String>> responseData = CloudBooxServiceFactory.getAccountService()
                .copyGiftCard(this.authToken, cardId)
                .execute();
        // On an unsuccessful status the status code and error body text are wrapped in an
        // AccountException, so the caller never reaches the body read below.
        if (!responseData.isSuccessful()) {
            throw AccountException.create(responseData.code(), responseData.errorBody().string());
        }
        return responseData.body().data;
    }
}

/*
 * Sends one blocking gift card activation call through the account service and returns the string
 * payload of the response. The token, phone and card id come from the chained setters, which must
 * run before execute; any value left unset is sent as null. A failed HTTP status is turned into an
 * exception instead of a result.
 */
package com.vallezo.android.boox.account.gift.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import retrofit2.Response;

public class ActiveGiftCardRequest extends RxBaseRequest<String> {
    private String phone;
    private String authToken;
    private String cardId;

    /**
     * Each setter returns this, so the three values can be chained in one expression before
     * execute.
     */
    public ActiveGiftCardRequest setId(String cardId) {
        this.cardId = cardId;
        return this;
    }

    public ActiveGiftCardRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public ActiveGiftCardRequest setToken(String token) {
        this.authToken = token;
        return this;
    }

    @Override
    public String execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // Retrofit's Call.execute runs the request on the calling thread and waits for the
        // response.
        Response<ResultData<String>> responseData = CloudBooxServiceFactory.getAccountService()
                .activeGiftCard(this.authToken, phone, cardId)
                .execute();
        // A status outside 200–299 becomes an AccountException carrying the status code and the
        // raw error body text.
        if (!responseData.isSuccessful()) {
            throw AccountException.create(responseData.code(), responseData.errorBody().string());
        }
        // Returns the data field of the ResultData wrapper, not the wrapper itself.
        return responseData.body().data;
    }
}

/*
 * Fetches one page of the signed-in user's gift cards. Unlike the other requests, it returns the
 * whole ResultData envelope rather than just its data. A missing token fails locally before any
 * network call, with AccountException code -4 and the localized need_login message. A
 * non-successful HTTP status becomes an AccountException carrying the status and error body.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.bean.GiftCardItemBean;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Response;

public class GetMyGiftCardsRequest extends RxBaseRequest<ResultData<GiftCardItemBean>> {

    /**
     * Public static card-state values, 1 for activated and 0 for not activated. They are not read
     * anywhere in this class.
     */
    public static int CARD_ACTIVED = 1;
    public static int CARD_NOT_ACTIVED = 0;
    /**
     * Default page size, copied into limit when each request is created. Changing it later does
     * not affect instances that already exist.
     */
    public static int CONTENT_LIMIT = 10;
    private int limit = CONTENT_LIMIT;
    /**
     * Pages start at 1 here, so a request built without setPage asks for the first page of up to
     * ten cards.
     */
    private int page = 1;
    private String token;


    public GetMyGiftCardsRequest() {
    }

    public GetMyGiftCardsRequest setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public GetMyGiftCardsRequest setPage(int page) {
        this.page = page;
        return this;
    }

    public GetMyGiftCardsRequest setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public ResultData<GiftCardItemBean> execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // Checking the token before the call avoids a round trip that could only fail. For
        // example, with a null or empty token, execute throws code -4 with the need_login text.
        if (StringUtils.isNullOrEmpty(token)) {
            throw AccountException.create(-4, ResManager.getString(R.string.need_login));
        }
        Response<ResultData<GiftCardItemBean>> responseData = CloudBooxServiceFactory.getAccountService()
                .getMyGiftCards(token, limit, page).execute();
        if (!responseData.isSuccessful()) {
            throw AccountException.create(responseData.code(), responseData.errorBody().string());
        }
        // Returns the full envelope so callers can read fields besides data.
        return responseData.body();
    }
}

/*
 * Fetches one page of the signed-in user's gift card records from the account service and returns
 * the whole list wrapper. The limit, page and token are set through chained setters; limit
 * defaults to CONTENT_LIMIT and page to 1. A missing token fails before any network call, and a
 * failed HTTP status is thrown as an AccountException.
 */
package com.vallezo.android.boox.account.gift.request;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.gift.data.GiftCardRecord;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultListData;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Response;

public class GetMyGiftCardsRequest extends RxBaseRequest<ResultListData<GiftCardRecord>> {
    /**
     * Public and not final; each new request copies the current value into limit when it is
     * constructed, so a change here only affects requests created afterwards.
     */
    public static int CONTENT_LIMIT = 20;

    private int limit = CONTENT_LIMIT;
    /**
     * Defaults to 1, the same starting value as GiftCenterVM's pageIndex.
     */
    private int page = 1;
    private String authToken;

    public GetMyGiftCardsRequest setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public GetMyGiftCardsRequest setPage(int page) {
        this.page = page;
        return this;
    }

    public GetMyGiftCardsRequest setToken(String token) {
        this.authToken = token;
        return this;
    }

    @Override
    public ResultListData<GiftCardRecord> execute() throws Exception {
        CommonUtils.isNetworkAvailable();

        // The token is checked before any request goes out: a null or empty token throws code -4
        // with the localized need-login message.
        if (StringUtils.isNullOrEmpty(this.authToken)) {
            throw AccountException.create(-4, ResManager.getString(R.string.need_login));
        }

        // Limit and page are passed as given, with no range checks here.
        Response<ResultListData<GiftCardRecord>> responseData = CloudBooxServiceFactory.getAccountService()
                .getMyGiftCards(this.authToken, limit, page)
                .execute();
        if (!responseData.isSuccessful()) {
            throw AccountException.create(responseData.code(), responseData.errorBody().string());
        }
        // Returns the whole wrapper, not just its list; GiftCenterViewModel pulls the records out
        // with ensureDataList.
        return responseData.body();
    }
}

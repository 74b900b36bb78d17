/*
 * Fetches one page of the user's gift card records with the account token, running the request on
 * the cloud scheduler.
 */
package com.vallezo.android.boox.account.gift.action;

import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.account.gift.data.GiftCardRecord;
import com.vallezo.android.boox.account.gift.request.GetMyGiftCardsRequest;
import com.vallezo.android.sdk.cloud.data.ResultListData;

import io.reactivex.Observable;

public class GetMyGiftCardsAction extends BaseAccountAction<ResultListData<GiftCardRecord>> {

    /**
     * Pages start at 1 by default; the field is read when the request runs, so setPage has to come
     * before subscribing to take effect.
     */
    private int page = 1;

    public GetMyGiftCardsAction() {
        setUseWakelock(false);
    }

    @Override
    public Observable<ResultListData<GiftCardRecord>> create() {
        return Observable.just(new GetMyGiftCardsRequest())
                .observeOn(getCloudScheduler())
                .map(this::fetchPage);
    }

    private ResultListData<GiftCardRecord> fetchPage(GetMyGiftCardsRequest request) throws Exception {
        return request.setToken(getToken()).setPage(page).execute();
    }

    public GetMyGiftCardsAction setPage(int page) {
        this.page = page;
        return this;
    }

}

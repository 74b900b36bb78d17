/*
 * Fetches one page of the user's gift cards with GetMyGiftCardsRequest on the cloud scheduler,
 * using the token and page stored by the setters; results arrive on that scheduler, not the main
 * thread.
 */
package com.vallezo.android.boox.account.action;

import com.vallezo.android.boox.account.bean.GiftCardItemBean;
import com.vallezo.android.boox.account.request.GetMyGiftCardsRequest;
import com.vallezo.android.sdk.cloud.data.ResultData;

import io.reactivex.Observable;

public class GetMyGiftCardsAction extends BaseAccountAction<ResultData<GiftCardItemBean>> {

    private String accessToken;
    /**
     * Pages start at 1 unless setPage changes it.
     */
    private int page = 1;


    public GetMyGiftCardsAction() {
        this.setUseWakelock(false);
    }

    /**
     * Overrides the inherited setter without calling it: the token goes only into accessToken,
     * which is the value fetchGiftCards sends.
     */
    @Override
    public GetMyGiftCardsAction setToken(String token) {
        this.accessToken = token;
        return this;
    }


    public GetMyGiftCardsAction setPage(int page) {
        this.page = page;
        return this;
    }


    private ResultData<GiftCardItemBean> fetchGiftCards(GetMyGiftCardsRequest getMyGiftCardsRequest) throws Exception {
        return getMyGiftCardsRequest.setToken(accessToken).setPage(page).execute();
    }


    @Override
    public Observable<ResultData<GiftCardItemBean>> create() {
        return Observable.just(new GetMyGiftCardsRequest())
                .observeOn(getCloudScheduler())
                .map(this::fetchGiftCards);
    }

}

/*
 * Wraps RefreshWxTokenRequest in an Observable that, on the cloud scheduler, sends the stored
 * refresh token and parses the reply into a GetTokenResponse. Unlike GetWxTokenAction it has no
 * main-thread observeOn, so subscribers receive the result on the cloud scheduler.
 */
package com.vallezo.android.boox.wxapi;

import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.wxapi.data.GetTokenResponse;
import com.vallezo.android.sdk.utils.JSONUtils;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public class RefreshWxTokenAction extends BaseAccountAction<GetTokenResponse> {
    private String refreshToken;

    @Override
    public Observable<GetTokenResponse> create() {
        return Observable.just(new RefreshWxTokenRequest())
                .observeOn(getCloudScheduler())
                .map(request -> requestRefresh(request));
    }

    private GetTokenResponse requestRefresh(RefreshWxTokenRequest request) throws Exception {
        // The refresh token is copied into the request only when this map runs, so the value held
        // by the action at that moment is the one sent.
        ResponseBody body = request.setRefreshToken(refreshToken).execute();
        return (GetTokenResponse)JSONUtils.toBean(body.string(),GetTokenResponse.class);
    }

    public RefreshWxTokenAction setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }
}

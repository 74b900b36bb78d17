/*
 * Requests a renewed WeChat access token with a refresh token by building the refresh URL and
 * issuing a blocking GET through the account service. The raw body is returned unparsed, and
 * RefreshWxTokenAction converts it into a GetTokenResponse.
 */
package com.vallezo.android.boox.wxapi;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class RefreshWxTokenRequest extends RxBaseRequest<ResponseBody> {
    private String refreshToken;

    private String buildRefreshUrl(final String refreshToken) {
        // For refresh token "rt1" the result is the refresh base URL followed by
        // appid=<APP_ID>&refresh_token=rt1&grant_type=refresh_token; String.format writes a null
        // token as the text null.
        return String.format(WXConstant.RFRESH_TOKEN_URL + "appid=%s&refresh_token=%s&grant_type=refresh_token",
                WXConstant.APP_ID, refreshToken);
    }

    public RefreshWxTokenRequest setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    @Override
    public ResponseBody execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // There is no empty check here, unlike GetWxTokenRequest, so the token is sent exactly as
        // it was set.
        Response<ResponseBody> response = CloudBooxServiceFactory.getAccountService().get(buildRefreshUrl(refreshToken)).execute();
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().toString());
        }
        return response.body();
    }
}

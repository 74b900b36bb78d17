/*
 * Exchanges a WeChat authorization code and the app secret for an access token with a blocking GET
 * through the account service, and returns the raw body for the caller to parse. Both setters must
 * run before execute, because execute rejects a null or empty code or secret.
 */
package com.vallezo.android.boox.wxapi;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.StringUtils;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetWxTokenRequest extends RxBaseRequest<ResponseBody> {
    private String code;
    private String appSecret;

    public GetWxTokenRequest setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    /**
     * With code "abc" this yields the token base URL followed by
     * appid=<APP_ID>&secret=<appSecret>&code=abc&grant_type=authorization_code.
     */
    private String buildTokenUrl(final String code) {
        return String.format(WXConstant.GET_TOKEN_URL + "appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                WXConstant.APP_ID, appSecret, code);
    }

    public GetWxTokenRequest setCode(final String code) {
        this.code = code;
        return this;
    }

    @Override
    public ResponseBody execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // Fails fast with AccountException code -4 before any network call when either value is
        // missing.
        if (StringUtils.isNullOrEmpty(code) || StringUtils.isNullOrEmpty(appSecret)) {
            throw AccountException.create(-4);
        }
        Response<ResponseBody> response = CloudBooxServiceFactory.getAccountService().get(buildTokenUrl(code)).execute();
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().toString());
        }
        return response.body();
    }
}

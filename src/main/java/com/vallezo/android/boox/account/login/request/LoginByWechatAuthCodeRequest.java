/*
 * Exchanges a WeChat auth code for a session token through getOAuthAccount and returns only the
 * token string. The call and its error handling are left to RetrofitUtils.executeCall.
 */
package com.vallezo.android.boox.account.login.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.rx.RxBaseRequest;

public class LoginByWechatAuthCodeRequest extends RxBaseRequest<String> {
    private final String code;

    public LoginByWechatAuthCodeRequest(String code) {
        this.code = code;
    }

    @Override
    public String execute() throws Exception {
        return RetrofitUtils.executeCall(CloudBooxServiceFactory.getAccountService()
                .getOAuthAccount(code))
                .body().sessionToken;
    }
}

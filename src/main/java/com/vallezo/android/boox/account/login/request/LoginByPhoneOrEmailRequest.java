/*
 * Logs in with a phone number or email plus a code and returns the token reply. The setters chain
 * and run before execute. If the phone-or-mail value or the code is null or empty, execute throws
 * an AccountException with code -4 before any network call.
 */
package com.vallezo.android.boox.account.login.request;

import com.vallezo.android.boox.account.login.data.TokenBean;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Response;

public class LoginByPhoneOrEmailRequest extends RxBaseRequest<TokenBean> {
    private String phoneOrMail;
    private String code;
    private String areaCode;

    public LoginByPhoneOrEmailRequest setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public LoginByPhoneOrEmailRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public LoginByPhoneOrEmailRequest setPhoneOrMail(String phoneOrMail) {
        this.phoneOrMail = phoneOrMail;
        return this;
    }

    @Override
    public TokenBean execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // The area code is not checked, so a login by email can leave it null.
        if (StringUtils.isNullOrEmpty(phoneOrMail) || StringUtils.isNullOrEmpty(code)) {
            throw AccountException.create(-4);
        }
        Response<ResultData<TokenBean>> response = CloudBooxServiceFactory.getAccountService()
                .logInByPhoneOrEmail(phoneOrMail, code, areaCode).execute();
        if (!response.isSuccessful()) {
            // A non-2xx status becomes an AccountException carrying the HTTP code and the text of
            // the error body.
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        // Unwraps ResultData and returns only its TokenBean data.
        return response.body().data;
    }
}

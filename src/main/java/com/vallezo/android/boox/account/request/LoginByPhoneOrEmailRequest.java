/*
 * Signs in with a phone number or email plus a verification code and returns the token data from
 * the cloud account service. Callers set the identifier, the code and an optional area code;
 * execute makes one synchronous call and unwraps the ResultData.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.account.bean.TokenBean;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Response;

public class LoginByPhoneOrEmailRequest extends RxBaseRequest<TokenBean> {

    /**
     * The area code is not validated and is sent exactly as set, null included.
     */
    private String areaCode;

    private String code;

    private String phoneOrEmail;

    public LoginByPhoneOrEmailRequest setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public LoginByPhoneOrEmailRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public LoginByPhoneOrEmailRequest setPhoneOrMail(String phoneOrEmail) {
        this.phoneOrEmail = phoneOrEmail;
        return this;
    }


    @Override
    public TokenBean execute() throws Exception {
        CommonUtils.isNetworkAvailable();

        // Only the identifier and the code are required. If either is missing, code -4 is thrown
        // with no network call.
        if (StringUtils.isNullOrEmpty(phoneOrEmail) || StringUtils.isNullOrEmpty(code)) {
            throw AccountException.create(-4);
        }
        // The service takes its arguments in the order identifier, code, area code.
        Response<ResultData<TokenBean>> response = CloudBooxServiceFactory.getAccountService().logInByPhoneOrEmail(phoneOrEmail, code, areaCode).execute();
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        // Only the data part of the wrapper is returned; the other ResultData fields are dropped
        // here.
        return response.body().data;
    }
}

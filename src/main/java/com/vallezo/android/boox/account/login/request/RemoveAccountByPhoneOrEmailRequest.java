/*
 * Asks the account service to destroy an account, confirmed by a phone number or email and a code,
 * and returns the raw result wrapper. The values are fixed at construction. If phone-or-email or
 * the code is null or empty, execute throws an AccountException with code -4 before any call.
 */
package com.vallezo.android.boox.account.login.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Response;

public class RemoveAccountByPhoneOrEmailRequest extends RxBaseRequest<ResultData<String>> {

    private final String token;
    private final String phoneOrEmail;
    private final String areaCode;
    private final String code;


    public RemoveAccountByPhoneOrEmailRequest(String token, String phoneOrEmail, String areaCode, String code) {
        this.token = token;
        this.phoneOrEmail = phoneOrEmail;
        this.areaCode = areaCode;
        this.code = code;
    }

    @Override
    public ResultData<String> execute() throws Exception {
        if (StringUtils.isNullOrEmpty(phoneOrEmail) || StringUtils.isNullOrEmpty(code)) {
            throw AccountException.create(-4);
        }
        // The order differs from the constructor: code goes before areaCode here.
        Response<ResultData<String>> response = CloudBooxServiceFactory.getAccountService()
                .destroyAccount(token, phoneOrEmail, code, areaCode).execute();
        if (!response.isSuccessful()) {
            // A non-2xx status becomes an AccountException carrying the HTTP code and the text of
            // the error body.
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        return response.body();
    }
}

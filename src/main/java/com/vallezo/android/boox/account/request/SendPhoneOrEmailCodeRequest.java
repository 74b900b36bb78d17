/*
 * Asks the cloud account service to send a verification code to a phone number or email, with an
 * optional area code. On success the raw Retrofit response is returned; an error status throws
 * AccountException with the HTTP code and error text.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SendPhoneOrEmailCodeRequest extends RxBaseRequest<Response<ResponseBody>> {

    private static final String TAG = "SendPhoneOrEmailCodeReq";

    private String areaCode;

    private String phoneOrEmail;

    public SendPhoneOrEmailCodeRequest setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public SendPhoneOrEmailCodeRequest setPhoneOrEmail(String phoneOrEmail) {
        this.phoneOrEmail = phoneOrEmail;
        return this;
    }


    @Override
    public Response<ResponseBody> execute() throws Exception {
        CommonUtils.isNetworkAvailable();

        // The identifier and area code are sent exactly as set, with no local empty check.
        Response<ResponseBody> response = CloudBooxServiceFactory.getAccountService().sendPhoneOrEmailCode(phoneOrEmail, areaCode).execute();
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        // The whole response is returned unread, so the caller owns its OkHttp ResponseBody and
        // must close it.
        return response;
    }
}

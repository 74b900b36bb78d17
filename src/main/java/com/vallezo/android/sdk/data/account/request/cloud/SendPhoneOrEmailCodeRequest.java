/*
 * Asks the account service to send a verification code to a phone number or email, with an area
 * code passed along, and needs no token. Success only writes a debug log. A non-2xx reply throws
 * an Exception carrying the error body text.
 */
package com.vallezo.android.sdk.data.account.request.cloud;

import android.util.Log;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SendPhoneOrEmailCodeRequest extends BaseCloudRequest {
    private String phoneOrEmail;
    private String areaCode;

    /**
     * Kept to 23 characters, the tag length that older Android releases accept for logging; the
     * class's simple name has 27 characters.
     */
    private static final String TAG = "SendPhoneOrEmailCodeReq";

    public SendPhoneOrEmailCodeRequest(@Nullable CloudManager parent) {
        super(parent);
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        Response<ResponseBody> response = ServiceFactory.getAccountService(getCloudManager().getCloudConf()
                .getApiBase()).sendPhoneOrEmailCode(phoneOrEmail, areaCode).execute();
        if (!response.isSuccessful()) {
            throw new Exception(response.errorBody().string());
        }
        Log.d(TAG, "SendPhoneOrEmailCodeRequest success");
    }

    public SendPhoneOrEmailCodeRequest setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public SendPhoneOrEmailCodeRequest setPhoneOrEmail(String phoneOrEmail) {
        this.phoneOrEmail = phoneOrEmail;
        return this;
    }
}

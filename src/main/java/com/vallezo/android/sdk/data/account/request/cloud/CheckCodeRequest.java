/*
 * Sends a phone number or email, together with a verification code, to the account service for
 * checking, with no bearer token. The outcome is signalled only by exceptions: a non-2xx reply
 * throws with the error body text. Success leaves nothing to read back beyond a debug log.
 */
package com.vallezo.android.sdk.data.account.request.cloud;

import android.util.Log;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class CheckCodeRequest extends BaseCloudRequest {
    private String phoneOrEmail;
    private String checkCode;

    private static final String TAG = CheckCodeRequest.class.getSimpleName();

    public CheckCodeRequest(@Nullable CloudManager parent) {
        super(parent);
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        // Both setters should be called first, because neither field has a default value.
        Response<ResponseBody> response = ServiceFactory.getAccountService(getCloudManager().getCloudConf()
                .getApiBase()).checkCode(phoneOrEmail, checkCode).execute();
        if (!response.isSuccessful()) {
            throw new Exception(response.errorBody().string());
        }
        Log.d(TAG, "CheckCode success");
    }

    public CheckCodeRequest setCheckCode(String checkCode) {
        this.checkCode = checkCode;
        return this;
    }

    public CheckCodeRequest setPhoneOrEmail(String phoneOrEmail) {
        this.phoneOrEmail = phoneOrEmail;
        return this;
    }
}

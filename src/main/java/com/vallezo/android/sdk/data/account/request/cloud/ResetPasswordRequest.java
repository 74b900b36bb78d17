/*
 * Asks the account service to start a password reset. It sends the bearer token, this device's MAC
 * address, a type and the destination to send to. It then stores the creation time from the reply
 * for getResetPwdTime. A non-2xx reply throws with the error body text and leaves the time unset.
 */
package com.vallezo.android.sdk.data.account.request.cloud;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.account.bean.DataResponse;
import com.vallezo.android.sdk.data.model.push.DevicePushBean;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.NetworkUtil;

import java.util.Date;

import retrofit2.Response;

public class ResetPasswordRequest extends BaseCloudRequest {
    private String token;
    private String type;
    private String sendTo;
    /**
     * Null until a successful execute copies createdAt from the response data.
     */
    private Date resetPwdTime;

    public ResetPasswordRequest(@Nullable CloudManager parent) {
        super(parent);
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        // The MAC address is read from the request's context on each run and is sent alongside the
        // token, type and destination.
        String macAddress = NetworkUtil.getMacAddress(getContext());
        Response<DataResponse<DevicePushBean>> response = ServiceFactory.getAccountService(getCloudManager().getCloudConf()
                .getApiBase()).resetPassword(getBearerToken(token), macAddress, type, sendTo).execute();
        if (!response.isSuccessful()) {
            throw new Exception(response.errorBody().string());
        }
        resetPwdTime = response.body().data.createdAt;
    }

    public Date getResetPwdTime() {
        return resetPwdTime;
    }

    public ResetPasswordRequest setSendTo(String sendTo) {
        this.sendTo = sendTo;
        return this;
    }

    public ResetPasswordRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public ResetPasswordRequest setType(String type) {
        this.type = type;
        return this;
    }
}

/*
 * Reports this device's lock state to the account service, keyed by its MAC address, without a
 * token. It runs only while Wi-Fi is connected; otherwise execute returns quietly and nothing is
 * sent.
 */
package com.vallezo.android.sdk.data.account.request.cloud;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.NetworkUtil;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class UpdateDeviceLockStateRequest extends BaseCloudRequest {
    /**
     * Sent as its decimal string, so for example 1 becomes "1". It stays 0 when setLockState is
     * never called.
     */
    private int lockState;

    public UpdateDeviceLockStateRequest(@Nullable CloudManager parent) {
        super(parent);
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        if (!NetworkUtil.isWiFiConnected(getContext())) {
            return;
        }
        String macAddress = NetworkUtil.getMacAddress(getContext());
        Response<ResponseBody> response = ServiceFactory.getAccountService(getCloudManager().getCloudConf().getApiBase())
                .updateDeviceLockState(macAddress, String.valueOf(lockState)).execute();
        // A non-2xx reply throws with the error body text.
        if (!response.isSuccessful()) {
            throw new Exception(response.errorBody().string());
        }
    }

    public UpdateDeviceLockStateRequest setLockState(int lockState) {
        this.lockState = lockState;
        return this;
    }
}

/*
 * Synchronous cloud call that locks or unlocks a device. The caller chains the setters to fill the
 * token, device id, description and flag, then calls execute(), which runs the Retrofit call on
 * the current thread and returns the parsed body. Because it blocks, LockDeviceAction runs it on
 * the cloud scheduler.
 */
package com.vallezo.android.boox.account.setting.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import retrofit2.Response;

public class DeviceLockRequest extends RxBaseRequest<ResultData<String>> {
    /**
     * Wire values for the lock flag; execute() sends one of them in place of the boolean.
     */
    private static final String LOCK_ARG = "lock";
    private static final String UNLOCK_ARG = "unlock";

    private String deviceId;
    private String description;
    private boolean lock;
    private String token;

    public DeviceLockRequest setDescription(String description) {
        this.description = description;
        return this;
    }

    public DeviceLockRequest setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public DeviceLockRequest setLock(boolean lock) {
        this.lock = lock;
        return this;
    }

    public DeviceLockRequest setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public ResultData<String> execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // The server receives the action as "lock" or "unlock". Only the body is returned. A
        // failed HTTP status becomes an AccountException carrying the code and the error body.
        Response<ResultData<String>> response = CloudBooxServiceFactory.getAccountService().lockDevice(token,
                deviceId, description, lock ? LOCK_ARG : UNLOCK_ARG).execute();
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        return response.body();
    }
}

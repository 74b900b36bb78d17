/*
 * Asks the account service to lock or unlock a device, identified by device id and given a
 * description, under a session token. The boolean lock field picks which of two action strings is
 * sent. Its default is false, so a request built without setLock(true) unlocks. A non-successful
 * HTTP status becomes an AccountException. On success the envelope's integer code is returned
 * instead of its data.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import retrofit2.Response;

public class DeviceLockRequest extends RxBaseRequest<Integer> {
    /**
     * Action strings sent to lockDevice, chosen from the lock flag in execute.
     */
    private static final String LOCK = "lock";
    private static final String UNLOCK = "unlock";
    private boolean lock;
    private String token;
    private String deviceId;
    private String description;

    public DeviceLockRequest() {
    }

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
    public Integer execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        Response<ResultData<String>> response = CloudBooxServiceFactory.getAccountService()
                .lockDevice(token, deviceId, description, lock ? LOCK : UNLOCK).execute();
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        // The returned value comes from the result envelope's code field. The body's data string
        // is not read.
        return response.body().code;
    }
}

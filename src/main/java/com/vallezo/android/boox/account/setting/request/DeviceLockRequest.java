package com.vallezo.android.boox.account.setting.request;

import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

public class DeviceLockRequest extends RxBaseRequest<ResultData<String>> {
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
        // The return value is not checked, so this line only matters if it throws.
        CommonUtils.isNetworkAvailable();
        // The server receives the action as "lock" or "unlock". Only the body is returned. On a
        // failed HTTP status, Retrofit's body() is null and no exception is raised.
        return CloudBooxServiceFactory.getAccountService().lockDevice(token,
                deviceId, description, lock ? LOCK_ARG : UNLOCK_ARG).execute().body();
    }
}

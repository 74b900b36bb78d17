/*
 * Adds a deviceUniqueId header to each outgoing request, reading the id from DeviceUtils on first
 * use and reusing the cached value for later requests.
 */
package com.vallezo.android.sdk.data.v2;

import com.vallezo.android.sdk.utils.DeviceUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DeviceUniqueIdHeaderInterceptor  implements Interceptor {
    /**
     * Stays null or empty until a lookup returns a value, so an empty result is looked up again on
     * the next request.
     */
    private String deviceUniqueId;

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (StringUtils.isNullOrEmpty(deviceUniqueId)) {
            deviceUniqueId = DeviceUtils.getDeviceUniqueId(ResManager.getAppContext());
        }

        Request request = chain.request();
        Request newRequest = request.newBuilder()
                .addHeader("deviceUniqueId", deviceUniqueId)
                .build();
        return chain.proceed(newRequest);
    }
}

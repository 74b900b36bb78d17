/*
 * Adds a mac header to each outgoing request, fetching the address from NetworkUtil on first use
 * and caching it in the field.
 */
package com.vallezo.android.sdk.data.v2;

import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MacAddressHeaderInterceptor implements Interceptor {

    /**
     * Looked up again on each request while it is null or empty, so a failed lookup is retried
     * rather than kept.
     */
    private String macAddress;

    @Override
    public Response intercept(Chain chain) throws IOException {

        if (StringUtils.isNullOrEmpty(macAddress)) {
            macAddress = NetworkUtil.getMacAddress(ResManager.getAppContext());
        }

        Request request = chain.request();
        Request newRequest = request.newBuilder()
                .addHeader("mac", macAddress)
                .build();
        return chain.proceed(newRequest);
    }
}

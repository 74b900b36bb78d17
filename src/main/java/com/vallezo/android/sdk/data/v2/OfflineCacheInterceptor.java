/*
 * Forces requests to be answered from the cache whenever Wi-Fi is not connected, accepting cached
 * responses up to defaultMaxStale seconds old.
 */
package com.vallezo.android.sdk.data.v2;

import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.ResManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OfflineCacheInterceptor implements Interceptor {

    /**
     * 28 days in seconds: 60 × 60 × 24 × 28 = 2,419,200.
     */
    private int defaultMaxStale = 60 * 60 * 24 * 28;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Any state other than Wi-Fi, including mobile data, takes this path; with only-if-cached,
        // OkHttp fails the call rather than use the network.
        if (!NetworkUtil.isWiFiConnected(ResManager.getAppContext())) {
            request = request.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + defaultMaxStale)
                    .build();
        }
        return chain.proceed(request);
    }


    public void setDefaultMaxStale(int defaultMaxStale) {
        this.defaultMaxStale = defaultMaxStale;
    }
}

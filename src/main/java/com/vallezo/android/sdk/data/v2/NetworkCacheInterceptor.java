/*
 * Rewrites Cache-Control on responses after the network call returns, so responses the server
 * marks uncacheable, or sends without the header, are still cached briefly.
 */
package com.vallezo.android.sdk.data.v2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class NetworkCacheInterceptor implements Interceptor {

    /**
     * Lifetime in seconds written into the rewritten header.
     */
    private int defaultMaxAge = 3;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());

        String cacheControl = originalResponse.header("Cache-Control");
        // A response with no-cache or no header becomes "public, max-age=3" by default, while one
        // with max-age=60 passes through unchanged.
        if (cacheControl == null ||
                cacheControl.contains("no-store") ||
                cacheControl.contains("no-cache") ||
                cacheControl.contains("must-revalidate") ||
                cacheControl.contains("max-age=0")){
            return originalResponse.newBuilder()
                    .header("Cache-Control", "public, max-age=" + defaultMaxAge)
                    .build();
        } else {
            return originalResponse;
        }
    }

    public void setDefaultMaxAge(int defaultMaxAge) {
        this.defaultMaxAge = defaultMaxAge;
    }
}

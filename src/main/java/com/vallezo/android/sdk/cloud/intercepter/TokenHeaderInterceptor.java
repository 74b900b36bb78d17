package com.vallezo.android.sdk.cloud.intercepter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sets one header (e.g. "authorization" to "Bearer ...") on every request, replacing any value
 * the request had.
 */
public class TokenHeaderInterceptor implements Interceptor {

    private final String headerName;
    private final String value;

    public TokenHeaderInterceptor(String headerName, String value) {
        this.headerName = headerName;
        this.value = value;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header(headerName, value).build());
    }
}

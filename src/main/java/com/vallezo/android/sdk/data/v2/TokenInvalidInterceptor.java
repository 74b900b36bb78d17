/*
 * Watches responses to requests that carry an authorization header and broadcasts
 * token.invalid.action when the server answers 401; the response is returned unchanged either way.
 */
package com.vallezo.android.sdk.data.v2;

import com.vallezo.android.sdk.utils.BroadcastHelper;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Response;

public class TokenInvalidInterceptor implements Interceptor {

    private boolean isUnauthorized(Response response) {
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            Debug.e(TokenInvalidInterceptor.class, "Token Invalid");
            return true;
        }
        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String authorization = chain.request().header("authorization");
        // Requests without a non-blank authorization header are skipped, so a 401 on an
        // unauthenticated call sends no broadcast.
        if (!StringUtils.isNotBlank(authorization)) {
            return response;
        }

        if (isUnauthorized(response)) {
            Debug.e(TokenInvalidInterceptor.class, "token invalid url: " + response.request().url().toString());
            // The broadcast goes through the application context; the caller still receives the
            // 401 response.
            BroadcastHelper.sendBroadcast(ResManager.getAppContext(), "token.invalid.action");
        }
        return response;
    }
}

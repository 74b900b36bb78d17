/*
 * Builds OkHttp client builders for the SDK. The base builder starts from default OkHttp settings
 * with a 30-second read timeout. The standard builder adds the MAC address, device id and language
 * header interceptors, optionally adds TokenInvalidInterceptor, and adds a logging interceptor
 * when Debug is on. The log level is static state that is read only when a builder is created, so
 * changing it affects only builders made afterwards.
 */
package com.vallezo.android.sdk.cloud.common.utils;

import com.vallezo.android.sdk.cloud.common.Constant;
import com.vallezo.android.sdk.data.v2.DeviceUniqueIdHeaderInterceptor;
import com.vallezo.android.sdk.data.v2.LanguageHeaderInterceptor;
import com.vallezo.android.sdk.data.v2.MacAddressHeaderInterceptor;
import com.vallezo.android.sdk.data.v2.TokenInvalidInterceptor;
import com.vallezo.android.sdk.utils.Debug;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpUtils {

    private static HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.BODY;

    public static OkHttpClient.Builder createBaseOkHttpBuilder() {
        return (new OkHttpClient())
                .newBuilder()
                .readTimeout(Constant.DEFAULT_OKHTTP_READ_TIMEOUT_SECOND, TimeUnit.SECONDS);
    }

    public static OkHttpClient.Builder createOkHttpBuilder() {
        // Includes TokenInvalidInterceptor by default.
        return createOkHttpBuilder(true);
    }

    public static void setHttpLogLevel(HttpLoggingInterceptor.Level logLevel) {
        HttpUtils.logLevel = logLevel;
    }

    public static OkHttpClient.Builder createOkHttpBuilder(boolean invalidInterceptor) {
        OkHttpClient.Builder builder = createBaseOkHttpBuilder()
                .addInterceptor(new MacAddressHeaderInterceptor())
                .addInterceptor(new DeviceUniqueIdHeaderInterceptor())
                .addInterceptor(new LanguageHeaderInterceptor());
        if (invalidInterceptor) {
            builder.addInterceptor(new TokenInvalidInterceptor());
        }
        if (Debug.getDebug()) {
            // Added last, so it logs requests after the earlier application interceptors have
            // added their headers.
            builder.addInterceptor(new HttpLoggingInterceptor()
                    .setLevel(logLevel));
        }
        return builder;
    }
}

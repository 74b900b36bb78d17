package com.vallezo.android.sdk.data.utils;

import com.vallezo.android.sdk.data.v2.DeviceUniqueIdHeaderInterceptor;
import com.vallezo.android.sdk.data.v2.LanguageHeaderInterceptor;
import com.vallezo.android.sdk.data.v2.MacAddressHeaderInterceptor;
import com.vallezo.android.sdk.data.v2.TokenInvalidInterceptor;
import com.vallezo.android.sdk.utils.ArraysUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpUtils {
    /**
     * BODY logs full request and response bodies. A change only affects logging interceptors
     * created afterwards.
     */
    private static HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.BODY;

    /**
     * @param classArray A class array
     * @param interceptor The specific interceptor
     * @return 0 if the interceptor is an instance of any class in classArray, otherwise 1
     */
    private static <T extends Interceptor> int isInstanceOfAny(Class[] classArray, final T interceptor) {
        for (Class c : classArray) {
            if (c.isInstance(interceptor)) {
                return 0;
            }
        }
        return 1;
    }

    /**
     * http log interceptor.
     *
     * @param builder
     */
    public static void addLogInterceptor(OkHttpClient.Builder builder) {
        // Only in debug builds. Any existing logging interceptor is removed first, so repeated
        // calls don't stack duplicates and the level in use is always the current one.
        if (Debug.getDebug()) {
            removeInterceptors(builder, HttpLoggingInterceptor.class);
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(logLevel));
        }
    }

    /**
     * Default to set header interceptor include token
     *
     * @return okHttpClientBuilder
     */
    public static OkHttpClient.Builder createOkHttpBuilder() {
        return createOkHttpBuilder(true);
    }

    /**
     * Remove specific interceptors.
     *
     * @param builder      okHttpClientBuilder
     * @param classFilters Specify interceptors need to be removed
     */
    public static void removeInterceptors(final OkHttpClient.Builder builder, Class... classFilters) {
        // Nothing to do when the builder has no interceptors or no filters are given.
        if (CollectionUtils.isNullOrEmpty(builder.interceptors())) {
            return;
        }

        if (ArraysUtils.isNullOrEmpty(classFilters)) {
            return;
        }

        CollectionUtils.safelyRemove(builder.interceptors(), input -> isInstanceOfAny(classFilters, input) == 0, true);
    }

    public static void setHttpLogLevel(final HttpLoggingInterceptor.Level level) {
        logLevel = level;
    }

    /**
     * @param setHeaderInterceptor Whether to add the token invalid interceptor
     */
    public static OkHttpClient.Builder createOkHttpBuilder(boolean setHeaderInterceptor) {
        // Application interceptors run in the order added. The header interceptors come first and
        // logging last, so the log shows the headers they set.
        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder()
                .readTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(new MacAddressHeaderInterceptor())
                .addInterceptor(new DeviceUniqueIdHeaderInterceptor())
                .addInterceptor(new LanguageHeaderInterceptor());

        if (setHeaderInterceptor) {
            builder.addInterceptor(new TokenInvalidInterceptor());
        }

        addLogInterceptor(builder);
        return builder;
    }

}

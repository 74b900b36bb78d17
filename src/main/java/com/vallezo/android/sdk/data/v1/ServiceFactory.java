/*
 * Every service getter goes through getSpecifyService: getRetrofit finds or builds the Retrofit
 * for the base URL, which in turn finds or builds its client, and Retrofit.create makes the
 * service proxy. addRetrofitTokenHeader replaces both cached entries for that base URL. Services
 * created before it keep the old client, while services created after it send the header.
 * Converters are tried in the order added, so StringConverterFactory is asked before FastJson.
 */
package com.vallezo.android.sdk.data.v1;

import com.vallezo.android.sdk.cloud.common.converter.FastJsonConverterFactory;
import com.vallezo.android.sdk.cloud.common.converter.StringConverterFactory;
import com.vallezo.android.sdk.data.account.CloudAccountService;
import com.vallezo.android.sdk.data.utils.HttpUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Hands out the data services. One Retrofit and one OkHttpClient are kept per base URL, the client
 * built by HttpUtils with the device and language headers.
 */
public class ServiceFactory {
    /**
     * Keyed by the exact base URL string, so two spellings of one host get separate entries.
     */
    private static final ConcurrentHashMap<String, Retrofit> retrofitCache = new ConcurrentHashMap<>();
    /**
     * Holds the client that the same key's Retrofit uses; addRetrofitTokenHeader replaces the two
     * together.
     */
    private static final ConcurrentHashMap<String, OkHttpClient> clientCache = new ConcurrentHashMap<>();

    /**
     * Sets one header on every request.
     */
    private static class TokenHeaderInterceptor implements Interceptor {
        private final String headerName;
        private final String value;

        TokenHeaderInterceptor(String headerName, String value) {
            this.headerName = headerName;
            this.value = value;
        }

        /**
         * Header names compare without case, so "Authorization" and "authorization" count as the
         * same header.
         */
        boolean isHeader(String name) {
            return headerName.equalsIgnoreCase(name);
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // header() replaces any value of that name already on the request instead of adding a
            // second one.
            return chain.proceed(chain.request().newBuilder().header(headerName, value).build());
        }
    }

    private static OkHttpClient getClient(String baseUrl) {
        OkHttpClient client = clientCache.get(baseUrl);
        if (client == null) {
            // A missing client is built from HttpUtils' builder and then cached under the base
            // URL.
            client = HttpUtils.createOkHttpBuilder().build();
            clientCache.put(baseUrl, client);
        }
        return client;
    }

    private static Retrofit buildRetrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofitCache.get(baseUrl);
        if (retrofit == null) {
            // A new Retrofit reuses the client cached for the same base URL, so any token header
            // already set applies to it.
            retrofit = buildRetrofit(baseUrl, getClient(baseUrl));
            retrofitCache.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    public static <T> T getSpecifyService(Class<T> service, String baseUrl) {
        // create makes a new proxy on each call; the Retrofit it comes from is the cached one.
        return getRetrofit(baseUrl).create(service);
    }

    /**
     * Every later service of this base URL sends the header. A second call replaces the value
     * instead of adding a second header.
     */
    public static Retrofit addRetrofitTokenHeader(String baseUrl, String headerName, String token) {
        // newBuilder copies the cached client's settings and interceptor list, so the client held
        // by existing services is not changed.
        OkHttpClient.Builder builder = getClient(baseUrl).newBuilder();
        // Drops an earlier TokenHeaderInterceptor for the same header name; interceptors for other
        // names and HttpUtils' own stay in place. After setting "Bearer a" and then "Bearer b",
        // requests carry only "Bearer b".
        Iterator<Interceptor> iterator = builder.interceptors().iterator();
        while (iterator.hasNext()) {
            Interceptor interceptor = iterator.next();
            if (interceptor instanceof TokenHeaderInterceptor
                    && ((TokenHeaderInterceptor) interceptor).isHeader(headerName)) {
                iterator.remove();
            }
        }
        // Index 0 makes it run before the other application interceptors, so they already see the
        // header.
        builder.interceptors().add(0, new TokenHeaderInterceptor(headerName, token));
        OkHttpClient client = builder.build();
        // Both caches are updated, so later getRetrofit and getSpecifyService calls pick up the
        // new client.
        clientCache.put(baseUrl, client);
        Retrofit retrofit = buildRetrofit(baseUrl, client);
        retrofitCache.put(baseUrl, retrofit);
        return retrofit;
    }

    /**
     * Each getter is getSpecifyService with a fixed interface, so it takes the header state of the
     * base URL at the moment it is called.
     */
    public static CloudAccountService getAccountService(String baseUrl) {
        return getSpecifyService(CloudAccountService.class, baseUrl);
    }

    public static OnyxBackupService getBackupService(String baseUrl) {
        return getSpecifyService(OnyxBackupService.class, baseUrl);
    }

    public static OnyxBookStoreService getBookStoreService(String baseUrl) {
        return getSpecifyService(OnyxBookStoreService.class, baseUrl);
    }

    public static OnyxCertificatesService getCertificatesService(String baseUrl) {
        return getSpecifyService(OnyxCertificatesService.class, baseUrl);
    }

    public static OnyxContentService getContentService(String baseUrl) {
        return getSpecifyService(OnyxContentService.class, baseUrl);
    }

    public static OnyxFileDownloadService getFileDownloadService(String baseUrl) {
        return getSpecifyService(OnyxFileDownloadService.class, baseUrl);
    }

    public static OnyxIndexService getIndexService(String baseUrl) {
        return getSpecifyService(OnyxIndexService.class, baseUrl);
    }

    public static OnyxMeetingService getMeetingService(String baseUrl) {
        return getSpecifyService(OnyxMeetingService.class, baseUrl);
    }

    public static OnyxOTAService getOTAService(String baseUrl) {
        return getSpecifyService(OnyxOTAService.class, baseUrl);
    }

    public static OnyxUserPermissionService getPermissionService(String baseUrl) {
        return getSpecifyService(OnyxUserPermissionService.class, baseUrl);
    }

    public static OnyxPushService getPushService(String baseUrl) {
        return getSpecifyService(OnyxPushService.class, baseUrl);
    }

    public static OnyxShareService getShareService(String baseUrl) {
        return getSpecifyService(OnyxShareService.class, baseUrl);
    }

    public static OnyxStatisticsService getStatisticsService(String baseUrl) {
        return getSpecifyService(OnyxStatisticsService.class, baseUrl);
    }

    public static OnyxSyncService getSyncService(String baseUrl) {
        return getSpecifyService(OnyxSyncService.class, baseUrl);
    }

    public static OnyxWebQueryThirdSiteService getWebQueryThirdSiteService(String baseUrl) {
        return getSpecifyService(OnyxWebQueryThirdSiteService.class, baseUrl);
    }
}

/*
 * Keeps one OkHttpClient and one Retrofit per endpoint string, in two static concurrent maps.
 * getRetrofit builds a Retrofit lazily from the cached client, or from a default client that it
 * creates and caches, and getSpecifyService creates service proxies from that Retrofit.
 * addRetrofitInterceptor rebuilds the client from the cached one, swapping out interceptors of the
 * same classes as the new ones, and then replaces both cache entries. Services created after that
 * call use the new client, while proxies created earlier stay bound to the Retrofit they came
 * from.
 */
package com.vallezo.android.sdk.cloud.common.converter;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.cloud.common.utils.HttpUtils;
import com.vallezo.android.sdk.cloud.intercepter.TokenHeaderInterceptor;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ServiceFactory {
    private static ConcurrentHashMap<String, Retrofit> retrofitCache = new ConcurrentHashMap<String, Retrofit>();
    private static ConcurrentHashMap<String, OkHttpClient> clientCache = new ConcurrentHashMap<String, OkHttpClient>();

    /**
     * Does nothing for a null or empty list; otherwise keeps the list order, which is the order
     * OkHttp runs application interceptors.
     */
    private static void addInterceptors(OkHttpClient.Builder builder, List<Interceptor> interceptors) {
        if (CollectionUtils.isNullOrEmpty(interceptors)) {
            return;
        }
        for (Interceptor item : interceptors) {
            builder.addInterceptor(item);
        }
    }

    /**
     * Overwrites any client already cached for the endpoint but leaves retrofitCache alone, so a
     * Retrofit already cached for that endpoint keeps its old client.
     */
    public static OkHttpClient addClient(String endpoint, OkHttpClient client) {
        clientCache.put(endpoint, client);
        return client;
    }

    public static Retrofit addRetrofitInterceptor(String endpoint, @NonNull Interceptor interceptor) {
        return addRetrofitInterceptor(endpoint, new Interceptor[]{interceptor});
    }

    public static Retrofit addRetrofitTokenHeader(String endpoint, String headerName, String token) {
        return addRetrofitInterceptor(endpoint, new TokenHeaderInterceptor(headerName, token));
    }

    private static void addNetworkInterceptors(OkHttpClient.Builder builder, List<Interceptor> interceptors) {
        if (CollectionUtils.isNullOrEmpty(interceptors)) {
            return;
        }
        for (Interceptor item : interceptors) {
            builder.addNetworkInterceptor(item);
        }
    }

    /**
     * Edits the builder's own interceptor list in place through its iterator. Matching uses
     * isInstance, so subclasses of a given type are removed as well. The inner break stops
     * checking types once an item has been removed, so the iterator removes each item at most
     * once.
     */
    private static void removeInterceptorsOfType(OkHttpClient.Builder builder, Class[] types) {
        if (CollectionUtils.isNullOrEmpty(builder.interceptors())) {
            return;
        }
        Iterator<Interceptor> iterator = builder.interceptors().iterator();
        while (iterator.hasNext()) {
            Interceptor item = iterator.next();
            for (Class type : types) {
                if (type.isInstance(item)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Only interceptors, network interceptors and the authenticator are carried over; every other
     * setting comes from whatever state the target builder already has.
     */
    private static void copyClientSettings(OkHttpClient client, OkHttpClient.Builder builder) {
        if (client == null || builder == null) {
            return;
        }
        addInterceptors(builder, client.interceptors());
        addNetworkInterceptors(builder, client.networkInterceptors());
        builder.authenticator(client.authenticator());
    }

    /**
     * Returns a built client, not a builder, and creates the default client only on the first
     * request for an endpoint.
     */
    public static OkHttpClient getBaseOkClientBuilder(String endpoint) {
        if (clientCache.containsKey(endpoint)) {
            return clientCache.get(endpoint);
        }
        return addClient(endpoint, HttpUtils.createOkHttpBuilder().build());
    }

    public static Retrofit.Builder getBaseRetrofitBuilder(String endpoint) {
        return getRetrofitBuilder(endpoint, getBaseOkClientBuilder(endpoint));
    }

    /**
     * The check and the insert are separate steps, so each url gets a Retrofit built on first use
     * and reused after that.
     */
    public static Retrofit getRetrofit(String url) {
        if (!retrofitCache.containsKey(url)) {
            Retrofit retrofit = getBaseRetrofitBuilder(url).build();
            retrofitCache.put(url, retrofit);
        }
        return retrofitCache.get(url);
    }

    /**
     * Retrofit asks converter factories in the order they were added, so StringConverterFactory is
     * offered each type before FastJson.
     */
    public static Retrofit.Builder getRetrofitBuilder(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    public static <T> T getSpecifyService(Class<T> serviceClass, String endpoint) {
        return getRetrofit(endpoint).create(serviceClass);
    }

    /**
     * Example: if the cached client has the header interceptors plus a TokenHeaderInterceptor
     * holding an old token, that interceptor is removed and the new one is appended at the end.
     * With no cached client, the new client holds only the given interceptors.
     */
    public static Retrofit addRetrofitInterceptor(String endpoint, @NonNull Interceptor[] interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient oldClient = clientCache.get(endpoint);
        if (oldClient != null) {
            copyClientSettings(oldClient, builder);
            Class[] types = new Class[interceptors.length];
            for (int i = 0; i < types.length; i++) {
                types[i] = interceptors[i].getClass();
            }
            removeInterceptorsOfType(builder, types);
        }
        for (Interceptor item : interceptors) {
            builder.addInterceptor(item);
        }
        OkHttpClient client = builder.build();
        // If no client is cached, getBaseRetrofitBuilder creates and caches a default one;
        // client(client) overrides it here, and the cache entry is replaced just below.
        Retrofit retrofit = getBaseRetrofitBuilder(endpoint).client(client).build();
        retrofitCache.put(endpoint, retrofit);
        clientCache.put(endpoint, client);
        return retrofit;
    }
}

/*
 * Fetches server info for a language and model, through a plain endpoint and an ssl endpoint.
 */
package com.vallezo.android.sdk.data.v1;

import com.vallezo.android.sdk.data.ServerInfoResultBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OnyxIndexService {

    /**
     * Marked deprecated; getSSLServerInfos takes the same two arguments and also sends version as
     * the model query.
     */
    @Deprecated
    @GET("serverInfos")
    Call<ServerInfoResultBean> getServerInfos(@Query("lang") String lang, @Query("model") String version);

    @GET("serverInfos/ssl")
    Call<ServerInfoResultBean> getSSLServerInfos(@Query("lang") String lang, @Query("model") String version);

}

/*
 * Retrofit interface that fetches the list of ClusterInfo entries from the serverInfos endpoint,
 * sending the caller's lang value as a query parameter.
 */
package com.vallezo.android.boox.common.cloud.v1;

import com.vallezo.android.boox.cluster.ClusterInfo;
import com.vallezo.android.sdk.cloud.data.ResultListData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OnyxIndexService {

    @GET("serverInfos")
    Call<ResultListData<ClusterInfo>> getServerInfos(@Query("lang") String lang);
}

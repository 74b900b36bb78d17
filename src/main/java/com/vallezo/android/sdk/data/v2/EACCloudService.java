/*
 * Declares a Retrofit query that lists the app configurations matching a device model and firmware
 * version.
 */
package com.vallezo.android.sdk.data.v2;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EACCloudService {
    @GET("AppConfs/query")
    Call<List<EACCloudConfig>> find(@Query("model") String model, @Query("firmwareVersion")String firmwareVersion);
}

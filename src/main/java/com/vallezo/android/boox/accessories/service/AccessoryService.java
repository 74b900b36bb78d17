/*
 * Declares the Retrofit HTTP endpoints for accessory firmware: a streamed file download from a
 * full URL, the list of past releases for a model, and an update query built from model, MAC
 * address, version and build number.
 */
package com.vallezo.android.boox.accessories.service;

import com.vallezo.android.boox.accessories.model.PeripheralModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface AccessoryService {

    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);

    @GET("peripherals")
    Call<List<PeripheralModel>> getHistoryVersion(@Query("model") String model);

    @GET("peripherals/getUpdate")
    Call<PeripheralModel> getNewVersion(@Query("model") String model,
                                        @Query("mac") String mac,
                                        @Query("version") String version,
                                        @Query("buildNumber") int buildNumber);
}

/*
 * Declares the update calls. Application lists take a JSON or string filter in the query, while
 * the touch-panel firmware request posts its query in the body.
 */
package com.vallezo.android.sdk.data.v1;

import com.vallezo.android.sdk.data.QueryResult;
import com.vallezo.android.sdk.data.model.ApplicationUpdate;
import com.vallezo.android.sdk.data.model.TPFirmware;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Updates: the newest versions of applications, and touch-panel firmware for the panels a device
 * reports.
 */
public interface OnyxOTAService {
    @GET("apks/update/all")
    Call<List<ApplicationUpdate>> getAllUpdateAppInfoList(@Query("where") String productQuery);

    @GET("apks/update")
    Call<List<ApplicationUpdate>> getUpdateAppInfoList(@Query("updates") String updates);

    /**
     * The panels to check are sent inside a QueryResult body, and the matching firmware comes back
     * as a list.
     */
    @POST("firmwares/tp/update")
    Call<List<TPFirmware>> tpFirmwareUpdate(@Body QueryResult<TPFirmware> query);
}

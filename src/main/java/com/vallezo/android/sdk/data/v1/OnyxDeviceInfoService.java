/*
 * Looks up a device's record by CPU id and model in one GET, sending both values as query
 * parameters.
 */
package com.vallezo.android.sdk.data.v1;

import com.vallezo.android.sdk.data.model.DeviceInfoModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OnyxDeviceInfoService {

    @GET("api/devicessn/getByCpu")
    Call<DeviceInfoModel> getSnByCpu(@Query("cpu") String cpuId, @Query("model") String model);
}

/*
 * Declares Retrofit calls that save device protection info, and that check or perform a reset for
 * a device keyed by email, MAC and model; all three calls return ProtectResponse.
 */
package com.vallezo.android.sdk.data.v2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DeviceProtectService {

    @POST("devices")
    Call<ProtectResponse> saveInfo(@Body ProtectInfo info);

    @GET("devices/canReset")
    Call<ProtectResponse> checkResetState(@Query("email") String email, @Query("mac") String mac, @Query("model") String model);

    @GET("devices/resetPass")
    Call<ProtectResponse> reset(@Query("email") String email, @Query("mac") String mac, @Query("model") String model);
}

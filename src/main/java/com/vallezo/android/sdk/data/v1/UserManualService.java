/*
 * Declares a Retrofit endpoint that fetches a user manual file record, chosen by the model, type
 * and language query parameters.
 */
package com.vallezo.android.sdk.data.v1;

import com.vallezo.android.sdk.data.model.JsonResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserManualService {
    @GET("cloudFiles/download/one")
    Call<JsonResponse> getUserManual(@Query("model") String model, @Query("type") String type, @Query("lang") String lang);
}

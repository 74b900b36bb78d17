/*
 * Posts a log collection as the serialized request body and fetches a string-to-string map from
 * encrypt/key. Neither call sends an authorization header.
 */
package com.vallezo.android.sdk.data.v1;

import com.vallezo.android.sdk.data.model.LogCollection;
import com.vallezo.android.sdk.data.model.ResponeData;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface OnyxLogService {
    @POST("reports")
    Call<ResponseBody> reportLogCollection(@Body LogCollection logCollection);

    @GET("encrypt/key")
    Call<ResponeData<Map<String, String>>> getEncryptionKey();
}

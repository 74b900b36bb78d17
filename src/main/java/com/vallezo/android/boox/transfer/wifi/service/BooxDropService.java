/*
 * Retrofit interface for the clipboard endpoints: the POST sends text in the body and returns a
 * result code, and the GET reads text back.
 */
package com.vallezo.android.boox.transfer.wifi.service;

import com.vallezo.android.sdk.data.utils.ResultCode;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface BooxDropService {

    @POST("/api/clipboard/write")
    Call<ResultCode> copyToClipboard(@Body String text);

    @GET("/api/clipboard/read")
    Call<String> readFromClipboard();
}

/*
 * Retrofit calls to a device's transfer server: uploadFile posts a multipart body with
 * caller-supplied headers, and checkSlice queries by file name, size and MD5 and returns an
 * integer.
 */
package com.vallezo.android.boox.transfer.wifi.service;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WifiTransferService {

    @POST("/upload")
    Call<String> uploadFile(@HeaderMap Map<String, String> headersMap, @Body MultipartBody body);

    @GET("/checkSlice")
    Call<Integer> checkSlice(@Query("file_name") String fileName, @Query("file_size") long fileSize, @Query("file_md5") String fileMD5);
}

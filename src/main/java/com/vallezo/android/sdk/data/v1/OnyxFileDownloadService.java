/*
 * Downloads from any full URL; the body is streamed rather than read into memory at once.
 */
package com.vallezo.android.sdk.data.v1;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface OnyxFileDownloadService {
    @Streaming
    @GET
    Call<ResponseBody> fileDownload(@Url String url);
}

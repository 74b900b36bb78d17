/*
 * Fetches the handwriting-recognition resources for a version and posts an activation body. Both
 * paths begin with a slash, so Retrofit resolves them from the host root rather than from the base
 * URL's path.
 */
package com.vallezo.android.sdk.data.v1;

import com.vallezo.android.sdk.data.model.HWRResource;
import com.vallezo.android.sdk.data.model.hwr.MyScriptActivesBody;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OnyxHWRResourceService {

    @GET("/api/myscripts")
    Call<List <HWRResource>> getMSResource(@Query("version") String version);

    @POST("/api/myScriptActives")
    Call<ResponseBody> myScriptActives(@Body MyScriptActivesBody myScriptActivesBody);
}

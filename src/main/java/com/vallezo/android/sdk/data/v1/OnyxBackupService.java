/*
 * Declares the Retrofit endpoints for app backup data under appDatas. They list the backups for a
 * package and device, upload a backup file as multipart, register a backup's metadata as form
 * fields, and delete a backup by its two ids. Every method sends the caller's token as the
 * authorization header and returns a Call that does nothing until it is executed or enqueued.
 */
package com.vallezo.android.sdk.data.v1;

import com.vallezo.android.sdk.data.model.CloudBackupData;
import com.vallezo.android.sdk.data.model.DataResponse;
import com.vallezo.android.sdk.data.model.JsonRespone;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OnyxBackupService {

    @GET("appDatas/findBackupDatas")
    Call<DataResponse<CloudBackupData>> getBackupDatas(@Header("authorization") String token, @Query("package") String packageName,
                                                       @Query("deviceMAC") String deviceMAC);

    @Multipart
    @POST("appDatas/uploadData")
    Call<JsonRespone> uploadBackupFile(@Header("authorization") String token, @Part MultipartBody.Part file, @Part MultipartBody.Part filename,
                                            @Part MultipartBody.Part deviceMAC, @Part MultipartBody.Part deviceName,
                                            @Part MultipartBody.Part packageName, @Part MultipartBody.Part version);

    /**
     * Sends only descriptive form fields, with size written as the decimal text of the long; no
     * file content travels in this request.
     */
    @FormUrlEncoded
    @POST("appDatas/add")
    Call<ResponseBody> addCloudBackup(@Header("authorization") String token, @Field("filename") String filename, @Field("size") long size,
                                      @Field("md5") String md5, @Field("url") String url, @Field("key") String key,
                                      @Field("version") String version, @Field("deviceMAC") String deviceMAC,
                                      @Field("deviceName") String deviceName, @Field("name") String name,
                                      @Field("package") String packageName);

    /**
     * Both ids fill path segments, and Retrofit URL-encodes them, so a slash inside an id does not
     * create an extra segment.
     */
    @DELETE("appDatas/{appDataID}/{dataFileID}")
    Call<ResponseBody> deleteBackup(@Header("authorization") String token, @Path("appDataID") String appDataID, @Path("dataFileID") String dataFileID);
}

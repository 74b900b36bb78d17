/*
 * Lists users available for sharing, shares a document with a user by id, and asks the server for
 * a share URL for a key in a bucket.
 */
package com.vallezo.android.sdk.data.v1;

import com.vallezo.android.sdk.data.model.JsonResponse;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.model.ShareUser;
import com.vallezo.android.sdk.data.model.share.ShareUrl;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OnyxShareService {
    /**
     * aide is sent as the decimal text of the int, with no authorization header.
     */
    @GET("users")
    Call<List<ShareUser>> getShareUser(@Query("aide") int aide);

    @GET("filedatas/shareFileData")
    Call<JsonResponse> shareDocument(@Query("docId")String docId, @Query("userId")String userId);

    /**
     * A form-encoded POST to a path literally named url. The expires field carries time as decimal
     * text, and the ShareUrl result arrives wrapped in ResponeData.
     */
    @FormUrlEncoded
    @POST("url")
    Call<ResponeData<ShareUrl> >generateShareUrl(@Header("authorization") String accessToken, @Field("key") String key, @Field("bucket") String bucket, @Field("expires") int time);
}

/*
 * Lists and deletes push records. Unlike the content service, each call takes the authorization
 * value as its own header argument, such as the string CloudUtils.getBearerToken builds.
 */
package com.vallezo.android.sdk.data.v1;

import com.vallezo.android.sdk.data.model.ProductResult;
import com.vallezo.android.sdk.data.model.PushRecord;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The records of what the account pushed to its devices.
 */
public interface OnyxPushService {
    @GET("push/message")
    Call<ProductResult<PushRecord>> pushRecordList(@Query("where") String query, @Header("authorization") String token);

    /**
     * The record id fills the path, and the reply is left raw.
     */
    @DELETE("push/message/{id}")
    Call<ResponseBody> pushRecordDelete(@Path("id") String recordId, @Header("authorization") String token);
}

/*
 * Retrofit declaration of five POST calls for pushing, deleting and re-pushing items. Paths are
 * relative to whatever base URL the building Retrofit instance has. Each method returns an
 * unexecuted Call, so nothing is sent until the caller executes or enqueues it. The response types
 * differ per call, from a wrapped Product to a raw ResponseBody. Four calls send the session token
 * in X-ONYX-SESSION-TOKEN.
 */
package com.vallezo.android.boox.transfer.common.service;

import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.data.model.Product;
import com.vallezo.android.sdk.data.model.PushOssProduct;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.data.utils.ResultCode;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PhonePushService {
    @POST("screenSavers/push")
    Call<ResultData<Product>> pushScreenSaver(@Body PushOssProduct pushOssProduct, @Header("X-ONYX-SESSION-TOKEN") String token);

    @POST("push/saveAndPush")
    Call<ResultData<Product>> pushSavingBook(@Body PushOssProduct pushOssProduct, @Header("X-ONYX-SESSION-TOKEN") String token);

    /**
     * This is the one call that puts its token in the authorization header instead, and it returns
     * the raw body without parsing it.
     */
    @POST("push/message/batchDelete")
    Call<ResponseBody> deleteRecords(@Body Map<String,Object> body, @Header("authorization") String token);

   @POST("push/rePush")
    Call<PushProduct> rePush(@Body Map<String,Object> body, @Header("X-ONYX-SESSION-TOKEN") String token);

    // Batch re-push
    @POST("push/rePush/device/bat")
    Call<ResultCode> batRePush(@Body Map<String,Map<String,Object>> body, @Header("X-ONYX-SESSION-TOKEN") String token);

}

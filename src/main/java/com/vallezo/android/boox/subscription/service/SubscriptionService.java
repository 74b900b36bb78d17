/*
 * Retrofit interface that declares the HTTP endpoints for subscriptions, public recommendations,
 * favourites, read records, OPML import and saved web pages and their folders. Each method returns
 * a Call, which the caller runs against the base URL of the Retrofit instance that built it. Calls
 * that return data wrap it in ResponeData. Calls that only report success return a ResultCode. The
 * list endpoints take a free-form QueryMap, so callers choose the paging and filter keys.
 */
package com.vallezo.android.boox.subscription.service;

import com.vallezo.android.boox.subscription.data.FeedResult;
import com.vallezo.android.boox.subscription.data.FolderTreeEntry;
import com.vallezo.android.boox.subscription.data.ReadRecord;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.utils.ResultCode;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface SubscriptionService {

    @GET("subscribe/list")
    Call<ResponeData<FeedResult>> getMySubscriptions(@QueryMap Map<String, String> queryArgs);

    @GET("subscribe/index")
    Call<ResponeData<FeedResult>> getMySubSource(@QueryMap Map<String, String> queryArgs);

    @GET("subscribe/public/list")
    Call<ResponeData<FeedResult>> getPublicRecommend(@QueryMap Map<String, String> queryArgs);

    @GET("favs")
    Call<ResponeData<FeedResult>> getMyFavFeeds(@QueryMap Map<String, String> queryArgs);

    @GET("rsses/one/detail")
    Call<ResponeData<Feed>> getSourceFeed(@Query("id") String id);

    /**
     * The map is serialized as the request body by the converter configured on the Retrofit
     * instance.
     */
    @POST("rsses/url/content")
    Call<ResponeData<FeedResult>> getSourceContent(@Body Map<String, String> feed);

    @POST("subscribe/url")
    Call<ResponeData<Feed>> createFeed(@Body Feed feed);

    @POST("subscribe/folder")
    Call<ResponeData<Feed>> createFolder(@Body Feed feed);

    /**
     * Sends id and parent as form fields instead of a serialized body.
     */
    @FormUrlEncoded
    @POST("subscribe/sub")
    Call<ResponeData<Feed>> subscribe(@Field("id") String id, @Field("parent") String parent);

    @FormUrlEncoded
    @POST("subscribe/unSub")
    Call<ResponeData<Feed>> unsubscribe(@Field("id") String id);

    @FormUrlEncoded
    @POST("rsses/get/readRecord")
    Call<ResponeData<ReadRecord>> getReadRecord(@Field("sourceType") int sourceType);

    /**
     * Values are plain Objects, so their JSON shape depends on the runtime type the caller puts
     * in.
     */
    @POST("rsses/set/readRecord")
    Call<ResultCode> setReadRecord(@Body Map<String, Object> readRecord);

    @POST("favs")
    Call<ResponeData<Feed>> addFavFeed(@Body Feed feed);

    /**
     * The id is URL-encoded into the path segment.
     */
    @DELETE("favs/{id}")
    Call<ResponeData<Feed>> delFavFeed(@Path("id") String id);

    /**
     * The body is a map of SelectionModel values, so the converter must be able to serialize
     * SelectionModel.
     */
    @POST("favs/device/del")
    Call<ResultCode> batchDelFavFeed(@Body Map<String, SelectionModel<String>> selection);

    /**
     * The part is given without a name in the annotation, so the MultipartBody.Part must carry its
     * own form-data header.
     */
    @Multipart
    @POST("rsses/opml/import")
    Call<ResultCode> importOPML(@Part MultipartBody.Part opmlFile);

    @GET("webpage/list")
    Call<ResponeData<FeedResult>> getWebPageList(@QueryMap Map<String, String> queryArgs);

    @POST("webpage/file/move")
    Call<ResultCode> moveWebFolder(@Body Map<String, Object> value);

    @POST("webpage/bat/device/del")
    Call<ResultCode> batchDeleteWebPage(@Body Map<String, SelectionModel<String>> selection);

    @POST("webpage/file/device/move")
    Call<ResultCode> batchMoveWebPage(@Body Map<String, Object> value);

    @POST("webpage/rename")
    Call<ResultCode> renameWebFolder(@Body Map<String, Object> value);

    @POST("webpage/bat/del")
    Call<ResultCode> deleteWebFolder(@Body Map<String, Object> value);

    @POST("subscribe/rename")
    Call<ResultCode> renameCategoryFolder(@Body Map<String, Object> value);

    /**
     * The Java parameter name differs from the key, but the query key that is sent is
     * "sourceType".
     */
    @GET("webpage/folder/tree")
    Call<ResponeData<List<FolderTreeEntry>>> loadFolderTree(@Query("sourceType") int sourcesType);
}

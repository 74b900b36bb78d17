/*
 * Declares the Retrofit HTTP endpoints for subscribed web pages and their folders. Folders and
 * feeds are created by posting a Feed body, the folder tree and page lists are fetched, and pages
 * are deleted, renamed and moved in batches. Create and list calls wrap their payload in
 * ResponeData, while the delete, rename and move calls return a bare ResultCode. Each method only
 * builds a Call, which the caller must execute or enqueue.
 */
package com.vallezo.android.boox.transfer.subscription.service;

import com.vallezo.android.boox.transfer.subscription.data.FeedResult;
import com.vallezo.android.boox.transfer.subscription.data.FolderTreeEntry;
import com.vallezo.android.boox.transfer.subscription.model.Feed;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.utils.ResultCode;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface SubscriptionService {
    /**
     * createFolder and createFeed post the same Feed type, so only the path tells the server which
     * kind of item to create.
     */
    @POST("webpage/folder/")
    Call<ResponeData<Feed>> createFolder(@Body Feed fileDesc);

    @POST("webpage/url")
    Call<ResponeData<Feed>> createFeed(@Body Feed fileDesc);

    @GET("webpage/folder/tree")
    Call<ResponeData<List<FolderTreeEntry>>> loadFolderTree();

    /**
     * Each map entry is sent as a separate URL query parameter.
     */
    @GET("webpage/list")
    Call<ResponeData<FeedResult>> getWebPageList(@QueryMap Map<String, String> params);

    /**
     * 删除文件夹
     */
    @POST("webpage/bat/del")
    Call<ResultCode> deleteWebFolder(@Body Map<String, Object> params);

    /**
     * Delete Push multiple selection files
     */
    @POST("webpage/bat/device/del")
    Call<ResultCode> batchDeleteWebPage(@Body Map<String, SelectionModel<String>> selection);

    /**
     * 重命名
     */
    @POST("webpage/rename")
    Call<ResultCode> renameWebFolder(@Body Map<String, Object> params);

    /**
     *移动
     */
    @POST("webpage/file/move")
    Call<ResultCode> moveWebFolder(@Body Map<String, Object> params);

    /**
     * 移动批量
     */
    @POST("webpage/file/device/move")
    Call<ResultCode> batchMoveWebPage(@Body Map<String, Object> selection);
}

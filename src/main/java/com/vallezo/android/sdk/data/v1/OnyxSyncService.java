/*
 * Handles shared note groups: listing, creating, sharing by URL, membership changes, join notices
 * and group removal. It also fetches a sync-gateway token, temporary storage credentials for a
 * group, and uploads or downloads reader data. Most calls send the token as the authorization
 * header; pushReaderData, getDocumentData and checkSyncUser send none. Responses mostly come
 * wrapped in DataResponse, while sts, pushReaderData and getDocumentData return their own types.
 */
package com.vallezo.android.sdk.data.v1;

import com.vallezo.android.sdk.data.group.GroupInfoBean;
import com.vallezo.android.sdk.data.group.GroupInfoListBean;
import com.vallezo.android.sdk.data.group.GroupMessageListBean;
import com.vallezo.android.sdk.data.model.DataResponse;
import com.vallezo.android.sdk.data.model.JsonRespone;
import com.vallezo.android.sdk.data.model.JsonResponse;
import com.vallezo.android.sdk.data.model.oss.OSSTokenResult;
import com.vallezo.android.sdk.data.model.sync.ChannelResponseBean;
import com.vallezo.android.sdk.data.model.sync.SyncGatewayResponse;
import com.vallezo.android.sdk.data.model.sync.UpdateSyncChannelBody;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface OnyxSyncService {

    @GET("noteGroups")
    Call<DataResponse<GroupInfoListBean>> loadGroupInfoList(@Header("authorization") String token);

    @FormUrlEncoded
    @POST("noteGroups")
    Call<DataResponse<GroupInfoBean>> createGroup(@Header("authorization") String token, @Field("name") String groupName, @Field("description") String description);

    /**
     * The noteGroupId argument is sent under the form name groupNum, and the generated URL comes
     * back as a DataResponse<String>.
     */
    @FormUrlEncoded
    @POST("noteGroups/share/url")
    Call<DataResponse<String>> createGroupUrl(@Header("authorization") String token, @Field("groupNum") String noteGroupId);

    @GET("users/syncToken")
    Call<DataResponse<SyncGatewayResponse>> getSyncGateway(@Header("authorization") String token);

    /**
     * With a List, Retrofit writes one users field per element, so two ids produce
     * users=a&users=b, and an empty list sends no users field at all.
     */
    @FormUrlEncoded
    @POST("noteGroups/addUserToGroup")
    Call<DataResponse> addUserToGroup(@Header("authorization") String token, @Field("groupId") String groupId, @Field("users") List<String> users);

    @FormUrlEncoded
    @POST("noteGroups/removeGroup")
    Call<DataResponse> removeGroup(@Header("authorization") String token, @Field("groupId") String groupId);

    /**
     * Unlike addUserToGroup, users here is a single string field, so several users must already be
     * joined into that one value.
     */
    @FormUrlEncoded
    @POST("noteGroups/removeUserFromGroup")
    Call<DataResponse> removeUserFromGroup(@Header("authorization") String token, @Field("groupId") String groupId, @Field("users") String users);

    /**
     * Sends a join notice by group number with a description, using the same notice path family
     * that loadGroupMessageList reads.
     */
    @FormUrlEncoded
    @POST("noteGroups/notice/create")
    Call<DataResponse> joinGroup(@Header("authorization") String token, @Field("groupNum") String groupNum, @Field("description") String description);

    @GET("noteGroups/notice/list")
    Call<DataResponse<GroupMessageListBean>> loadGroupMessageList(@Header("authorization") String token);

    /**
     * Returns OSSTokenResult directly, not inside DataResponse, so callers read its fields without
     * unwrapping.
     */
    @FormUrlEncoded
    @POST("noteGroups/aliyun/sts")
    Call<OSSTokenResult> sts(@Header("authorization") String token, @Field("groupId") String groupId);

    /**
     * Sends no authorization header. The parts carry their own names, and annotationCount travels
     * as a part, not as a query.
     */
    @Multipart
    @POST("filedatas/uploadFileData")
    Call<JsonRespone> pushReaderData(@Part MultipartBody.Part readerData, @Part MultipartBody.Part groupId, @Part MultipartBody.Part annotationCount);

    @GET("filedatas/getReviewData")
    Call<JsonResponse> getDocumentData(@Query("docId")String docId);

    /**
     * Checks a MAC address with no token, so it can run before any sign-in.
     */
    @FormUrlEncoded
    @POST("users/checkSyncUser")
    Call<DataResponse<Boolean>> checkSyncUser(@Field("mac")String mac);

    /**
     * The body object is serialized by the configured converter; the channel result comes back
     * inside DataResponse.
     */
    @POST("users/updateSyncChannels")
    Call<DataResponse<ChannelResponseBean>> updateSyncChannels(@Header("authorization") String token, @Body UpdateSyncChannelBody updateSyncChannelBody);
}

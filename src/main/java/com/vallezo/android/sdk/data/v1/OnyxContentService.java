/*
 * Declares the Retrofit calls of content-cloud accounts, bound to a base URL by
 * ServiceFactory.getContentService. getAccountToken posts the account in the body to obtain an
 * AuthToken. The other calls are sent with whatever headers that base URL's client carried when
 * the service was created.
 */
package com.vallezo.android.sdk.data.v1;

import com.vallezo.android.sdk.data.QueryResult;
import com.vallezo.android.sdk.data.model.v2.AdminApplyModel;
import com.vallezo.android.sdk.data.model.v2.AuthToken;
import com.vallezo.android.sdk.data.model.v2.BaseAuthAccount;
import com.vallezo.android.sdk.data.model.v2.DeviceBind;
import com.vallezo.android.sdk.data.model.v2.DeviceBindContainer;
import com.vallezo.android.sdk.data.model.v2.InstallationIdBinding;
import com.vallezo.android.sdk.data.model.v2.NeoAccountBase;
import com.vallezo.android.sdk.data.model.v2.PushNotification;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Accounts of the content cloud, the devices bound to them and the notifications pushed to them.
 * The account token travels in the authorization header that ServiceFactory.addRetrofitTokenHeader
 * sets.
 */
public interface OnyxContentService {
    @POST("auth/local")
    Call<AuthToken> getAccountToken(@Body BaseAuthAccount account);

    /**
     * The account arrives as a raw body that the caller parses itself.
     */
    @GET("users/me")
    Call<ResponseBody> getAccount();

    @POST("users/device")
    Call<NeoAccountBase> createUserByDevice(@Body DeviceBindContainer container);

    /**
     * Void calls have no reply body, so success shows only in the HTTP status; the user id fills
     * the path.
     */
    @POST("users/{id}/devices/bind")
    Call<Void> bindUserByDevice(@Path("id") String userId, @Body DeviceBind deviceBind);

    @POST("users/{id}/devices/unbind")
    Call<Void> unbindUserByDevice(@Path("id") String userId, @Body DeviceBind deviceBind);

    /**
     * The group ids go as a JSON array in the request body.
     */
    @POST("users/{id}/groups/delete")
    Call<Void> deleteGroupsFromUser(@Path("id") String userId, @Body List<String> groupIds);

    @POST("adminApplies")
    Call<Void> applyAdminRequest(@Body AdminApplyModel applyModel);

    /**
     * The phone number travels in the query string, and the reply is left raw.
     */
    @GET("users/phoneVerify")
    Call<ResponseBody> applyPhoneVerify(@Query("phone") String phoneNumber);

    @PUT("installations/mac")
    Call<Void> updateInstallationIdByMac(@Body InstallationIdBinding binding);

    /**
     * The filter goes as JSON in "where", and results come wrapped in QueryResult.
     */
    @GET("pushNotifications")
    Call<QueryResult<PushNotification>> getPushNotificationResult(@Query("where") String query);
}

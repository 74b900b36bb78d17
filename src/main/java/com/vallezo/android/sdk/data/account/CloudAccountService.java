/*
 * Declares the account service's HTTP endpoints as a Retrofit interface, where each method returns
 * a Call that sends nothing until the caller executes or enqueues it. Most replies are parsed into
 * DataResponse, which pairs the payload with a result code and a token expiry in seconds.
 * Endpoints that return ResponseBody leave all parsing, including any result code, to the caller.
 * Authenticated calls take the token as an explicit authorization header argument, so the caller
 * must supply the token value itself on every call.
 */
package com.vallezo.android.sdk.data.account;

import com.vallezo.android.sdk.data.account.bean.AccountProfile;
import com.vallezo.android.sdk.data.account.bean.CheckPhoneOrEmailBody;
import com.vallezo.android.sdk.data.account.bean.CloudOnyxAccount;
import com.vallezo.android.sdk.data.account.bean.DataResponse;
import com.vallezo.android.sdk.data.account.bean.ResultCode;
import com.vallezo.android.sdk.data.account.bean.SessionTokenBean;
import com.vallezo.android.sdk.data.account.bean.TokenBean;
import com.vallezo.android.sdk.data.account.bean.UpdateAccountInfoBean;
import com.vallezo.android.sdk.data.model.Device;
import com.vallezo.android.sdk.data.model.ResponeData;
import com.vallezo.android.sdk.data.model.account.UserStorageBean;
import com.vallezo.android.sdk.data.model.push.DevicePushBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface CloudAccountService {
    /**
     * Sends the phone or email under the form name mobi, together with the code and area code; the
     * reply's TokenBean holds a token and its expiry in seconds.
     */
    @POST("users/signupByPhoneOrEmail")
    @FormUrlEncoded
    Call<DataResponse<TokenBean>> logInByPhoneOrEmail(@Field("mobi") String phoneOrEmail, @Field("code") String code, @Field("area_code") String areaCode);

    /**
     * Sends the current token in the authorization header and receives a new TokenBean in return.
     */
    @GET("token/refresh")
    Call<DataResponse<TokenBean>> refreshToken(@Header("authorization") String token);

    /**
     * The raw body comes back unparsed, so the caller must read any result code itself.
     */
    @FormUrlEncoded
    @POST("users/checkCode")
    Call<ResponseBody> checkCode(@Field("mobi") String phoneOrEmail, @Field("code") String code);

    /**
     * Unlike checkCode, this call takes an area code and no code, and its reply is also left
     * unparsed.
     */
    @FormUrlEncoded
    @POST("users/sendMobileCode")
    Call<ResponseBody> sendPhoneOrEmailCode(@Field("mobi") String phoneOrEmail, @Field("area_code") String areaCode);

    /**
     * Device is sent as the JSON request body rather than as form fields, so this endpoint needs
     * no FormUrlEncoded annotation.
     */
    @POST("users/device")
    Call<DataResponse<CloudOnyxAccount>> bindDevice(@Body Device device,@Header("authorization") String token);

    /**
     * Both values are sent as query parameters, and Retrofit leaves a null argument out of the
     * URL, so a caller can check just one of them.
     */
    @GET("users/checkPhoneOrEmail")
    Call<DataResponse<CheckPhoneOrEmailBody>> checkPhoneOrEmail(@Query("phone") String phone, @Query("email") String email);

    @GET("users/me")
    Call<DataResponse<CloudOnyxAccount>> userInfo(@Header("authorization") String token);

    /**
     * Sends UpdateAccountInfoBean as the PUT body and returns only the raw reply.
     */
    @PUT("users/updateInfo")
    Call<ResponseBody> updateAccountInfo(@Header("authorization") String token, @Body UpdateAccountInfoBean account);

    /**
     * This call and updatePhoneOrEmail take the same four values and differ only in their path.
     */
    @FormUrlEncoded
    @POST("users/removePhoneOrEmail")
    Call<ResponseBody> removePhoneOrEmail(@Header("authorization") String authorization, @Field("mobi") String mobi, @Field("code") String code, @Field("area_code") String areaCode);

    @FormUrlEncoded
    @POST("users/updatePhoneOrEmail")
    Call<ResponseBody> updatePhoneOrEmail(@Header("authorization") String authorization, @Field("mobi") String mobi, @Field("code") String code, @Field("area_code") String areaCode);

    /**
     * Multipart is required for the Part argument; the part's name and content type come from the
     * MultipartBody.Part that the caller builds.
     */
    @Multipart
    @POST("users/avatar")
    Call<DataResponse<CloudOnyxAccount>> uploadImage(@Header("authorization") String authorization, @Part MultipartBody.Part file);

    @GET("cloud/docs/test/userFlush")
    Call<ResponseBody> userFlush(@Header("authorization") String token);

    /**
     * Retrofit sends recalculate as the query text true or false.
     */
    @GET("statistics/user/left")
    Call<DataResponse<UserStorageBean>> getUserStorageLeft(@Header("authorization") String token, @Query("recalculate") boolean recalculate);

    @GET("devices/reset/password")
    Call<DataResponse<DevicePushBean>> resetPassword(@Header("authorization") String token, @Query("mac") String mac, @Query("type") String type, @Query("sendTo") String sendTo);

    /**
     * This call has no authorization header, so the device is identified only by its mac.
     */
    @FormUrlEncoded
    @POST("devices/action/state")
    Call<DataResponse<DevicePushBean>> getDevicePushMessage(@Field("mac") String mac, @Field("action") String action);

    /**
     * As with getDevicePushMessage, no token is sent; the lock value travels as a string form
     * field.
     */
    @FormUrlEncoded
    @PUT("devices/lock/state")
    Call<ResponseBody> updateDeviceLockState(@Field("mac") String mac, @Field("lock") String lock);

    @POST("devices/logout")
    Call<ResponseBody> logout(@Header("authorization") String token);

    /**
     * The reply is parsed straight into SessionTokenBean rather than wrapped in DataResponse, so
     * no result code is available.
     */
    @GET("token")
    Call<SessionTokenBean> getOAuthAccount(@Query("code") String code);

    @GET("passport/wechat/bind")
    Call<DataResponse<ResultCode>> bindWechat(@Header("authorization") String authorization, @Query("code") String code, @Query("state") String state);

    /**
     * Uses ResponeData, a different wrapper from DataResponse, and leaves the payload as an
     * untyped map.
     */
    @GET("auth/qrcode/check")
    Call<ResponeData<Map<String, Object>>> checkQrCodeLogin(@Query("qrcodeId") String qrcodeId, @Query("clientType") String clientType);

    /**
     * The qrcodeStr argument is sent under the form name profile, and the reply is a bare
     * AccountProfile.
     */
    @FormUrlEncoded
    @POST("users/ref/profile")
    Call<AccountProfile> bindAccount(@Header("authorization") String token, @Field("type") String type, @Field("profile") String qrcodeStr);

    /**
     * Returns the created code as a plain string inside ResponeData.
     */
    @FormUrlEncoded
    @POST("auth/qrcode/create")
    Call<ResponeData<String>> createLoginQrCode(@Field("clientType") String clientType);
}

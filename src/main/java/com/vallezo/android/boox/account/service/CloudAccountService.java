/*
 * Declares the account cloud API as a Retrofit interface. Each method describes one HTTP request
 * and returns a Call that runs only when the caller executes or enqueues it. Relative paths
 * resolve against the base URL of the Retrofit instance that builds the service. Calls for a
 * signed-in user take the session token per call as the raw value of the authorization header, so
 * callers must keep the token and pass it each time. Most responses come wrapped in ResultData,
 * while a few return a raw ResponseBody or an unwrapped bean. Phone or email flows begin with
 * sendPhoneOrEmailCode and then pass the received code to a call such as logInByPhoneOrEmail.
 */
package com.vallezo.android.boox.account.service;

import com.vallezo.android.boox.account.bean.AccountProfile;
import com.vallezo.android.boox.account.bean.AppUpdateInfoBean;
import com.vallezo.android.boox.account.bean.CheckPhoneOrEmailBody;
import com.vallezo.android.boox.account.bean.CloudOnyxAccount;
import com.vallezo.android.boox.account.bean.FaqBean;
import com.vallezo.android.boox.account.bean.FaqIndexBean;
import com.vallezo.android.boox.account.bean.GiftCardItemBean;
import com.vallezo.android.boox.account.bean.IMSigBean;
import com.vallezo.android.boox.account.bean.QrCodeScanBean;
import com.vallezo.android.boox.account.bean.SessionTokenBean;
import com.vallezo.android.boox.account.bean.TokenBean;
import com.vallezo.android.boox.account.bean.UpdateAccountInfoBean;
import com.vallezo.android.boox.account.bean.UserStorageStatistics;
import com.vallezo.android.boox.account.bean.WeChatBindBean;
import com.vallezo.android.boox.common.data.DeviceExtra;
import com.vallezo.android.boox.wxapi.data.BindWxResponse;
import com.vallezo.android.boox.wxapi.data.LoginWxResponse;
import com.vallezo.android.sdk.base.data.Device;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.data.model.account.UserStorageBean;

import java.util.List;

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
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface CloudAccountService {

    /**
     * The single "mobi" form field carries either a phone number or an email, with area_code sent
     * next to it.
     */
    @FormUrlEncoded
    @POST("users/sendMobileCode")
    Call<ResponseBody> sendPhoneOrEmailCode(@Field("mobi") String phoneOrEmail,
                                            @Field("area_code") String areaCode);

    /**
     * Returns a raw ResponseBody, so the caller parses the reply itself rather than getting a
     * ResultData.
     */
    @FormUrlEncoded
    @POST("users/checkCode")
    Call<ResponseBody> checkCode(@Field("mobi") String phoneOrEmail,
                                 @Field("code") String code);

    /**
     * Sends no authorization header, and the ResultData holds a TokenBean instead of the account.
     */
    @FormUrlEncoded
    @POST("users/signupByPhoneOrEmail")
    Call<ResultData<TokenBean>> logInByPhoneOrEmail(@Field("mobi") String phoneOrEmail,
                                                    @Field("code") String code,
                                                    @Field("area_code") String areaCode);

    @GET("users/checkPhoneOrEmail")
    Call<ResultData<CheckPhoneOrEmailBody>> checkPhoneOrEmail(@Query("phone") String phone,
                                                              @Query("area_code") String areaCode,
                                                              @Query("email") String email);

    /**
     * Needs both the session token and a fresh code for the new phone or email.
     */
    @FormUrlEncoded
    @POST("users/updatePhoneOrEmail")
    Call<ResultData<CloudOnyxAccount>> updatePhoneOrEmail(@Header("authorization") String token,
                                                          @Field("mobi") String phoneOrEmail,
                                                          @Field("code") String code,
                                                          @Field("area_code") String areaCode);

    /**
     * Uses the same fields as updatePhoneOrEmail but hits the remove endpoint.
     */
    @FormUrlEncoded
    @POST("users/removePhoneOrEmail")
    Call<ResultData<CloudOnyxAccount>> removePhoneOrEmail(@Header("authorization") String token,
                                                          @Field("mobi") String phoneOrEmail,
                                                          @Field("code") String code,
                                                          @Field("area_code") String areaCode);

    /**
     * Sends no authorization header; the three values go through as form fields exactly as given.
     */
    @FormUrlEncoded
    @POST("passport/wechat/app/login1")
    Call<ResultData<LoginWxResponse>> wechatLogin(@Field("access_token") String accessToken,
                                                  @Field("unionid") String unionId,
                                                  @Field("openid") String openId);

    /**
     * Uses the same form fields as wechatLogin, plus the session token, so the link is made to the
     * signed-in account.
     */
    @FormUrlEncoded
    @POST("passport/wechat/app/bind1")
    Call<ResultData<BindWxResponse>> wechatBind(@Header("authorization") String token,
                                                @Field("access_token") String accessToken,
                                                @Field("unionid") String unionId,
                                                @Field("openid") String openId);

    /**
     * A GET variant that sends code and state as query parameters rather than form fields.
     */
    @GET("passport/wechat/bind")
    Call<ResultData<WeChatBindBean>> bindWechat(@Header("authorization") String token,
                                                @Query("code") String code,
                                                @Query("state") String state);

    /**
     * The Device is serialized as the request body by whatever converter the Retrofit instance
     * has; parameter order does not matter to Retrofit.
     */
    @POST("users/device")
    Call<ResultData<CloudOnyxAccount>> bindDevice(@Body Device device,
                                                  @Header("authorization") String token);

    @GET("users/getDevice")
    Call<ResultData<List<DeviceExtra>>> getBoundDevices(@Header("authorization") String token);

    @FormUrlEncoded
    @POST("users/removeDevice")
    Call<ResultData<String>> removeDevice(@Header("authorization") String token, @Field("devices[]") List<String> devices);

    /**
     * All three lock details go as form fields next to the token.
     */
    @FormUrlEncoded
    @POST("devices/lock")
    Call<ResultData<String>> lockDevice(@Header("authorization") String token,
                                        @Field("id") String deviceId,
                                        @Field("description") String description,
                                        @Field("type") String type);

    /**
     * Sends the token and a single "mac" form field.
     */
    @FormUrlEncoded
    @POST("users/me/resetPwd")
    Call<ResultData<String>> resetPwd(@Header("authorization") String token, @Field("mac") String mac);

    /**
     * Fetches the signed-in account; the token is the only input.
     */
    @GET("users/me")
    Call<ResultData<CloudOnyxAccount>> userInfo(@Header("authorization") String token);

    @Multipart
    @POST("users/avatar")
    Call<ResultData<CloudOnyxAccount>> uploadImage(@Header("authorization") String token, @Part MultipartBody.Part file);

    /**
     * A PUT whose UpdateAccountInfoBean is serialized as the whole request body.
     */
    @PUT("users/updateInfo")
    Call<ResultData<CloudOnyxAccount>> updateAccountInfo(@Header("authorization") String token, @Body UpdateAccountInfoBean requestBody);

    // user storage
    @GET("statistics/user/storage")
    Call<ResultData<UserStorageStatistics>> getUserStorage(@Header("authorization") String token);

    /**
     * Retrofit writes the boolean as "true" or "false" in the query string.
     */
    @GET("statistics/user/left")
    Call<ResultData<UserStorageBean>> getUserStorageLeft(@Header("authorization") String token, @Query("recalculate") boolean recalculate);

    @GET
    Call<ResponseBody> get(@Url String url);

    // for update
    @GET("appVersions/android/one")
    Call<ResultData<AppUpdateInfoBean>> checkUpdate();

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Header("Range") String range, @Url String fileUrl);

    // for faq
    @GET("faqs/category/index")
    Call<ResultData<FaqIndexBean>> getFaqCategory();

    /**
     * Paging is done with limit (page size) and page; the language string is sent under the
     * "sortBy" key.
     */
    @GET("faqs")
    Call<ResultData<FaqBean>> getFaqs(@Query("limit") int size, @Query("page") int page, @Query("sortBy") String language, @Query("category") String category);

    //for online giftCard
    @GET("giftCards/my/gift")
    Call<ResultData<GiftCardItemBean>> getMyGiftCards(@Header("authorization") String token, @Query("limit") int size, @Query("page") int page);

    /**
     * Activates the card with the given id, sending a phone field next to it.
     */
    @FormUrlEncoded
    @POST("giftCards/active/gift")
    Call<ResultData<String>> activeGiftCard(@Header("authorization") String token, @Field("phone") String phone, @Field("id") String id);

    /**
     * Sends only the card id, with the token.
     */
    @FormUrlEncoded
    @POST("giftCards/copy/code")
    Call<ResultData<String>> copyGiftCard(@Header("authorization") String token, @Field("id") String id);

    /**
     * Posts a phone number and a code to the check endpoint.
     */
    @FormUrlEncoded
    @POST("giftCards/check/code")
    Call<ResultData<String>> getGiftCardsWithCode(@Header("authorization") String token, @Field("mobi") String phone, @Field("code") String code);

    /**
     * Not wrapped: Retrofit converts the body straight into an AccountProfile.
     */
    @FormUrlEncoded
    @POST("users/ref/profile")
    Call<AccountProfile> bindAccount(@Header("authorization") String token, @Field("type") String type, @Field("profile") String profileUrl);

    /**
     * Sends no authorization header, and the SessionTokenBean comes back unwrapped.
     */
    @GET("token")
    Call<SessionTokenBean> getOAuthAccount(@Query("code") String code);

    /**
     * Sends no authorization header; the user id is the only input.
     */
    @GET("im/getSig")
    Call<ResultData<IMSigBean>> getImSig(@Query("user") String userId);

    /**
     * Returns a QrCodeScanBean for the given qrcodeId, client type and login type.
     */
    @FormUrlEncoded
    @POST("auth/qrcode/scanned")
    Call<ResultData<QrCodeScanBean>> qrCodeLogin(@Header("authorization") String token, @Field("clientType") String clientType, @Field("qrcodeId") String qrcodeId, @Field("loginType") String loginType);

    /**
     * Takes only a tmpToken besides the session token, the same inputs as qrCodeLoginConfirm.
     */
    @FormUrlEncoded
    @POST("auth/qrcode/cancel")
    Call<ResultData<String>> qrCodeLoginCancel(@Header("authorization") String token,  @Field("tmpToken") String tmpToken);

    /**
     * Uses the same inputs as qrCodeLoginCancel but posts to the confirm endpoint.
     */
    @FormUrlEncoded
    @POST("auth/qrcode/confirm")
    Call<ResultData<String>> qrCodeLoginConfirm(@Header("authorization") String token,  @Field("tmpToken") String tmpToken);
}

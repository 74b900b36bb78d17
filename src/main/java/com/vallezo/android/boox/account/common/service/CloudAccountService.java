/*
 * Declares the Retrofit HTTP endpoints for the account screens: phone/email login and
 * verification, profile and avatar updates, device binding and locking, WeChat binding and login,
 * storage statistics, QR-code login, FAQ lists, gift cards and the IM signature. Each method only
 * describes a request and returns a Call, which the caller executes or enqueues and then unwraps,
 * mostly from ResultData or ResultListData. Relative paths resolve against the base URL of the
 * Retrofit instance that builds the service. Calls that need a signed-in user take the access
 * token as an "authorization" header argument, so the caller must supply it on every request.
 */
package com.vallezo.android.boox.account.common.service;

import com.vallezo.android.boox.account.about.data.AppUpdateInfoBean;
import com.vallezo.android.boox.account.common.data.QrCodeScanBean;
import com.vallezo.android.boox.account.common.data.UserStorageStatistics;
import com.vallezo.android.boox.account.common.model.CloudOnyxAccount;
import com.vallezo.android.boox.account.faq.data.FAQIndexResult;
import com.vallezo.android.boox.account.faq.data.FAQResult;
import com.vallezo.android.boox.account.gift.data.GiftCardRecord;
import com.vallezo.android.boox.account.login.data.CheckPhoneOrEmailBody;
import com.vallezo.android.boox.account.login.data.SessionTokenBean;
import com.vallezo.android.boox.account.login.data.TokenBean;
import com.vallezo.android.boox.account.me.data.UpdateAccountInfo;
import com.vallezo.android.boox.common.data.DeviceExtra;
import com.vallezo.android.boox.wxapi.data.BindWxResponse;
import com.vallezo.android.boox.wxapi.data.LoginWxResponse;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.cloud.data.ResultListData;
import com.vallezo.android.sdk.data.model.Device;
import com.vallezo.android.sdk.data.model.account.UserStorageBean;

import java.util.List;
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
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface CloudAccountService {

    /**
     * Sends the phone number or email in form field "mobi" together with the verification code and
     * area code, and gets a TokenBean back; the same three-field pattern is reused by the remove,
     * update and destroy calls below.
     */
    @FormUrlEncoded
    @POST("users/signupByPhoneOrEmail")
    Call<ResultData<TokenBean>> logInByPhoneOrEmail(@Field("mobi") final String phoneNumber,
                                                    @Field("code") final String code,
                                                    @Field("area_code") String areaCode);

    /**
     * Returns the raw ResponseBody rather than a ResultData, so the caller must parse the body
     * itself and close it.
     */
    @FormUrlEncoded
    @POST("users/checkCode")
    Call<ResponseBody> checkCode(@Field("mobi") final String phoneNumber,
                                 @Field("code") final String code);

    @GET("appVersions/android/version")
    Call<ResultData<AppUpdateInfoBean>> checkUpdate();

    @GET("users/checkPhoneOrEmail")
    Call<ResultData<CheckPhoneOrEmailBody>> checkPhoneOrEmail(@Query("phone") String phone,
                                                              @Query("area_code") String areaCode,
                                                              @Query("email") String email);

    @FormUrlEncoded
    @POST("users/removePhoneOrEmail")
    Call<ResultData<CloudOnyxAccount>> removePhoneOrEmail(@Header("authorization") String accessToken,
                                                          @Field("mobi") final String phoneNumber,
                                                          @Field("code") final String code,
                                                          @Field("area_code") String areaCode);

    @FormUrlEncoded
    @POST("users/updatePhoneOrEmail")
    Call<ResultData<CloudOnyxAccount>> updatePhoneOrEmail(@Header("authorization") String accessToken,
                                                          @Field("mobi") final String phoneNumber,
                                                          @Field("code") final String code,
                                                          @Field("area_code") String areaCode);

    @Multipart
    @POST("users/avatar")
    Call<ResultData<CloudOnyxAccount>> uploadImage(@Header("authorization") String token,
                                                   @Part final MultipartBody.Part file);

    /**
     * The UpdateAccountInfo object is serialized as the request body by the converter registered
     * on the Retrofit instance.
     */
    @PUT("users/updateInfo")
    Call<ResultData<CloudOnyxAccount>> updateAccountInfo(@Header("authorization") String token,
                                                         @Body UpdateAccountInfo info);

    /**
     * The device token is sent in the form field named "mac".
     */
    @FormUrlEncoded
    @POST("users/me/resetPwd")
    Call<ResultData<String>> resetPwd(@Header("authorization") String token,
                                      @Field("mac") final String deviceToken);

    @GET("users/me")
    Call<ResultData<CloudOnyxAccount>> userInfo(@Header("authorization") String accessToken);

    /**
     * Retrofit repeats a form field once for each list element, so ["a","b"] is sent as
     * devices[]=a&devices[]=b.
     */
    @FormUrlEncoded
    @POST("users/removeDevice")
    Call<ResultData<String>> removeDevice(@Header("authorization") String accessToken,
                                          @Field("devices[]") List<String> tokens);

    /**
     * The whole Device object becomes the request body; the header parameter may follow the body
     * because Retrofit matches parameters by annotation, not by position.
     */
    @POST("users/device")
    Call<ResultData<CloudOnyxAccount>> bindDevice(@Body Device device,
                                                  @Header("authorization") String accessToken);

    @GET("users/getDevice")
    Call<ResultData<List<DeviceExtra>>> getBoundDevices(@Header("authorization") String token);

    /**
     * Takes a language header instead of an authorization header, and the free-form map is
     * serialized as the body.
     */
    @POST("users/sendVerifyCode")
    Call<ResultData<String>> sendVerifyCode(@Header("language") String appLanguage,
                                            @Body Map<String, Object> body);

    @FormUrlEncoded
    @POST("users/destroy/account")
    Call<ResultData<String>> destroyAccount(@Header("authorization") String accessToken,
                                            @Field("mobi") final String phoneNumber,
                                            @Field("code") final String code,
                                            @Field("area_code") String areaCode);

    /**
     * Forwards the WeChat credentials (access token, unionid, openid) while the user is signed in,
     * linking them to the current account.
     */
    @FormUrlEncoded
    @POST("passport/wechat/app/bind1")
    Call<ResultData<BindWxResponse>> wechatBind(@Header("authorization") String accessToken,
                                                @Field("access_token") String authKey,
                                                @Field("unionid") String unionId,
                                                @Field("openid") String openId);

    @FormUrlEncoded
    @POST("passport/wechat/app/wechatDestroy")
    Call<ResultData<String>> destroyWechat(@Header("authorization") String accessToken,
                                           @Field("access_token") String authKey,
                                           @Field("openid") String openId);

    /**
     * Unlike wechatBind, sends no authorization header, because it is the sign-in step itself.
     */
    @FormUrlEncoded
    @POST("passport/wechat/app/login1")
    Call<ResultData<LoginWxResponse>> wechatLogin(@Field("access_token") String authKey,
                                                  @Field("unionid") String unionId,
                                                  @Field("openid") String openId);

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Header("Range") String range, @Url String fileUrl);

    @GET
    Call<ResponseBody> get(@Url String url);

    /**
     * Returns SessionTokenBean directly, not wrapped in ResultData like most other calls.
     */
    @GET("token")
    Call<SessionTokenBean> getOAuthAccount(@Query("code") String code);

    @GET("statistics/user/storage")
    Call<ResultData<UserStorageStatistics>> getUserStorage(@Header("authorization") String accessToken);

    /**
     * The boolean is sent as the query text "true" or "false".
     */
    @GET("statistics/user/left")
    Call<ResultData<UserStorageBean>> getUserStorageLeft(@Header("authorization") String accessToken, @Query("recalculate") boolean recalculate);

    /**
     * First step of QR-code login; confirm and cancel below each take a tmpToken field in the same
     * "authorization" context.
     */
    @FormUrlEncoded
    @POST("auth/qrcode/scanned")
    Call<ResultData<QrCodeScanBean>> qrCodeLogin(@Header("authorization") String accessToken, @Field("clientType") String clientType, @Field("qrcodeId") String qrcodeId, @Field("loginType") String loginType);

    @FormUrlEncoded
    @POST("auth/qrcode/confirm")
    Call<ResultData<String>> qrCodeLoginConfirm(@Header("authorization") String accessToken, @Field("tmpToken") String tmpToken);

    @FormUrlEncoded
    @POST("auth/qrcode/cancel")
    Call<ResultData<String>> qrCodeLoginCancel(@Header("authorization") String accessToken, @Field("tmpToken") String tmpToken);

    @FormUrlEncoded
    @POST("devices/lock")
    Call<ResultData<String>> lockDevice(@Header("authorization") String accessToken, @Field("id") String deviceId, @Field("description") String description, @Field("type") String type);

    @GET("faqs/category/index")
    Call<ResultListData<FAQIndexResult>> getFaqCategory();

    /**
     * Paged by limit and page, sorted by sortName and filtered by category id.
     */
    @GET("faqs")
    Call<ResultListData<FAQResult>> getFaqs(@Query("limit") int limit, @Query("page") int page, @Query("sortBy") String sortName, @Query("category") String category);

    /**
     * Paged the same way as getFaqs, but only for the signed-in user.
     */
    @GET("giftCards/my/gift")
    Call<ResultListData<GiftCardRecord>> getMyGiftCards(@Header("authorization") String authorization, @Query("limit") int limit, @Query("page") int page);

    @FormUrlEncoded
    @POST("giftCards/active/gift")
    Call<ResultData<String>> activeGiftCard(@Header("authorization") String authorization, @Field("phone") String phone, @Field("id") String id);

    @FormUrlEncoded
    @POST("giftCards/copy/code")
    Call<ResultData<String>> copyGiftCard(@Header("authorization") String authorization, @Field("id") String id);

    @FormUrlEncoded
    @POST("giftCards/check/code")
    Call<ResultData<String>> getGiftCardsWithCode(@Header("authorization") String authorization, @Field("mobi") String mobi, @Field("code") String code);

    /**
     * Needs no authorization header; the user id goes in the query string.
     */
    @GET("im/getSig")
    Call<ResultData<com.vallezo.android.boox.feedback.data.IMSignature>> getImSig(@Query("user") String userId);
}

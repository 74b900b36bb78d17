/*
 * Reads a user's permission info for a model and tag, queries usage limits for a list of targets,
 * and reports a usage count for one target. All are form-encoded POSTs under userPowers.
 */
package com.vallezo.android.sdk.data.v1;

import com.vallezo.android.sdk.data.model.permission.PermissionInfoResponse;
import com.vallezo.android.sdk.data.model.permission.PermissionReportResponse;
import com.vallezo.android.sdk.data.model.permission.UseLimitInfoResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface OnyxUserPermissionService {
    @FormUrlEncoded
    @POST("userPowers/useinfo")
    Call<PermissionInfoResponse> loadPermissionInfo(@Header("authorization") String token,
                                                    @Field("model") String model,
                                                    @Field("tag") String tag);

    /**
     * Sends no authorization header. The targets list becomes one repeated targets field per
     * element, so an empty list sends no targets field at all.
     */
    @FormUrlEncoded
    @POST("userPowers/uselimit")
    Call<UseLimitInfoResponse> useLimit(@Field("targets") List<String> targets);

    /**
     * count is sent as decimal text; for example, reporting 3 uses of a target sends count=3
     * together with the model and target fields.
     */
    @FormUrlEncoded
    @POST("userPowers/updateUseinfo")
    Call<PermissionReportResponse> reportUsageCount(@Header("authorization") String token,
                                                    @Field("model") String model,
                                                    @Field("target") String target,
                                                    @Field("count") int count);
}

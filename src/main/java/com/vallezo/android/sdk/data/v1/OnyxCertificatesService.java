package com.vallezo.android.sdk.data.v1;

import com.vallezo.android.sdk.data.model.Certificates;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * Keys the app needs from the cloud: the certificate of a third-party account, and the temporary
 * object-storage credentials (returned as the raw JSON text).
 */
public interface OnyxCertificatesService {
    @GET("certificates/{account}")
    Call<Certificates> getCertificates(@Path("account") String account);

    @GET("config/stss")
    Call<String> getStss(@Header("authorization") String token);
}

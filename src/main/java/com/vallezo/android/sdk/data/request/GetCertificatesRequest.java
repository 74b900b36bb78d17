/*
 * Fetches an account's certificate bundle from the service at the given API base. When decryption
 * is requested, it returns a copy whose cert has been AES-decrypted with the bundle's key. A
 * missing body or an empty cert is treated as a failure and thrown.
 */
package com.vallezo.android.sdk.data.request;

import com.vallezo.android.sdk.data.model.Certificates;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.AESEncryptUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class GetCertificatesRequest extends RxBaseRequest<Certificates> {
    /**
     * False by default, so execute() returns the body exactly as received unless
     * setDecrypted(true) was called first.
     */
    private boolean decrypted = false;
    private final String apiBase;
    private final String account;

    public GetCertificatesRequest(String apiBase, String account) {
        this.apiBase = apiBase;
        this.account = account;
    }

    public GetCertificatesRequest setDecrypted(boolean isDecrypted) {
        decrypted = isDecrypted;
        return this;
    }

    @Override
    public Certificates execute() throws Exception {
        Call<Certificates> call = ServiceFactory.getCertificatesService(apiBase).getCertificates(account);
        Response<Certificates> response = RetrofitUtils.executeCall(call);
        Certificates certificates = response.body();
        // A null body, or a null or empty cert, throws, so callers never receive a bundle without
        // a cert.
        if (certificates == null || StringUtils.isNullOrEmpty(certificates.cert)) {
            throw new Exception("empty certificates for " + account);
        }

        if (!decrypted) {
            return certificates;
        }

        String decryptString = AESEncryptUtils.decrypt(certificates.key, certificates.cert);
        // Builds a new Certificates object instead of changing the response body; it keeps the
        // original key and holds the decrypted cert.
        return new Certificates().setKey(certificates.key).setCert(decryptString);
    }
}

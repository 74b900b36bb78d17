/*
 * Supplies the Alibaba Cloud OSS SDK with temporary credentials fetched from the STS service named
 * in an OssConfig. getFederationToken calls that service with a bearer token built from the config
 * token. It parses the JSON body into OSSTokenResult and copies its four fields into an
 * OSSFederationToken. An HTTP error, a result without data, or any exception yields null after a
 * warning log.
 */
package com.vallezo.android.boox.note.provider.oss;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.oss.data.OssConfig;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.data.manager.OssManager;
import com.vallezo.android.sdk.data.utils.CloudUtils;
import com.vallezo.android.sdk.data.utils.ResultCode;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.io.Serializable;

import retrofit2.Response;

public class OnyxOSSFederationCredentialProvider extends OSSFederationCredentialProvider {

    /**
     * Supplies the STS service passed to the service factory and the token sent as bearer
     * credentials.
     */
    private OssConfig ossConfig;

    public OnyxOSSFederationCredentialProvider(OssConfig ossConfig) {
        this.ossConfig = ossConfig;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        try {
            CommonUtils.isNetworkAvailable();
            Response response = RetrofitUtils.executeCall(CloudBooxServiceFactory.getCertificatesService(ossConfig.getStsService())
                    .getStss(CloudUtils.getBearerToken(ossConfig.getToken())));
            if (!response.isSuccessful()) {
                // Reading errorBody here consumes it; if it is null, the resulting exception is
                // caught below and null is still returned.
                Debug.w(getClass(), "errorBody:" + response.errorBody().string());
                return null;
            }

            OSSTokenResult tokenResult = JSONUtils.parseObject((String) response.body(), OSSTokenResult.class);
            // hasData needs a non-null result, code 0 and a data object. For example, a code of 1
            // with data present still returns null.
            if (OSSTokenResult.hasData(tokenResult)) {
                return new OSSFederationToken(tokenResult.data.AccessKeyId, tokenResult.data.AccessKeySecret, tokenResult.data.SecurityToken, tokenResult.data.Expiration);
            } else {
                Debug.w(getClass(), response.message());
                return null;
            }
        } catch (Exception e) {
            Debug.w(OssManager.class, e);
        }
        return null;
    }

    public static class OSSTokenResult extends ResultCode {
        public OSSToken data;

        public static boolean hasData(OSSTokenResult result) {
            return result != null && result.code == 0 && result.data != null;
        }

        public static class OSSToken implements Serializable {

            public String AccessKeyId;
            public String AccessKeySecret;
            public String SecurityToken;
            public String Expiration;
        }
    }
}

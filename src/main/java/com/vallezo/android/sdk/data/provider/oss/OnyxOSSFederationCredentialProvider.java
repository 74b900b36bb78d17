/*
 * Supplies temporary credentials to the Alibaba OSS SDK by calling an STS service through Retrofit
 * with the configured bearer token. Each getFederationToken call makes one blocking request and
 * parses the JSON body into OSSTokenResult. It then builds an OSSFederationToken from the key id,
 * secret, security token and expiration. An HTTP error, a result without data, or any exception is
 * logged and yields null.
 */
package com.vallezo.android.sdk.data.provider.oss;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.vallezo.android.sdk.data.config.oss.OssConfig;
import com.vallezo.android.sdk.data.manager.OssManager;
import com.vallezo.android.sdk.data.model.oss.OSSTokenResult;
import com.vallezo.android.sdk.data.utils.CloudUtils;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.JSONUtils;

import retrofit2.Response;

public class OnyxOSSFederationCredentialProvider extends OSSFederationCredentialProvider {

    private OssConfig ossConfig;

    public OnyxOSSFederationCredentialProvider(OssConfig ossConfig) {
        this.ossConfig = ossConfig;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        try {
            // Both the STS service address and the token are read from ossConfig on every call.
            Response<String> ossTokenResultResponse = RetrofitUtils.executeCall(ServiceFactory.getCertificatesService(ossConfig.getStsService()).getStss(CloudUtils.getBearerToken(ossConfig.getToken())));
            if (!ossTokenResultResponse.isSuccessful()) {
                Debug.e(getClass(), "errorBody:" + ossTokenResultResponse.errorBody().string());
                return null;
            }
            OSSTokenResult ossTokenResult = JSONUtils.parseObject(ossTokenResultResponse.body(), OSSTokenResult.class);
            // Results for which hasData is false are rejected, and the HTTP status message is
            // logged.
            if (!OSSTokenResult.hasData(ossTokenResult)) {
                Debug.e(getClass(), ossTokenResultResponse.message());
                return null;
            }
            OSSTokenResult.OSSToken ossToken = ossTokenResult.data;
            return new OSSFederationToken(ossToken.AccessKeyId, ossToken.AccessKeySecret, ossToken.SecurityToken, ossToken.Expiration);
        } catch (Exception e) {
            Debug.e(OssManager.class, e);
            return null;
        }
    }
}

package com.vallezo.android.sdk.data.manager;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.vallezo.android.sdk.data.config.oss.OssConfig;
import com.vallezo.android.sdk.data.provider.oss.OnyxOSSFederationCredentialProvider;

/**
 * Uploads files to the object storage of one configuration (bucket and endpoint), with temporary
 * credentials from the configuration's token service.
 */
public class OssManager {
    private final OssConfig ossConfig;
    private final OSS ossClient;

    public OssManager(Context context, OssConfig ossConfig) {
        this.ossConfig = ossConfig;
        this.ossClient = new OSSClient(context.getApplicationContext(), ossConfig.getEndPoint(),
                new OnyxOSSFederationCredentialProvider(ossConfig));
    }

    public String getOssBucketName() {
        return ossConfig.getBucketName();
    }

    /**
     * Uploads the file on the calling thread and returns the object's key.
     */
    public String syncUploadFile(Context context, PutObjectRequest request) throws Exception {
        ossClient.putObject(request);
        return request.getObjectKey();
    }
}

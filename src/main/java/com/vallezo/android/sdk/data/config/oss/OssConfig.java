/*
 * Describes one OSS target as an STS server, a bucket name with its endpoint, and a token. Each
 * static factory first builds a base config whose STS address comes from the dev content API base
 * when Constant.USE_DEV_HOST is set, otherwise from the current cluster's API base URL. It then
 * sets a bucket and endpoint pair. The deprecated-backup and test configs take it from
 * OssConfigInfo.createDefaultOss(), and the feedback and note configs take it from
 * ClusterManager's current OSS config. The copy constructor builds new nested STS and bucket
 * instances.
 */
package com.vallezo.android.sdk.data.config.oss;

import com.vallezo.android.sdk.data.Constant;
import com.vallezo.android.sdk.data.OssConfigInfo;
import com.vallezo.android.sdk.data.cluster.ClusterManager;

public class OssConfig {

    private String token;
    private String name;
    private String version;

    private OssSTS stsConfig = new OssSTS();
    private OssConfigBucket bucketConfig = new OssConfigBucket();

    public OssConfig() {

    }

    /**
     * Reads its bucket from the default OSS info, not from the current cluster as
     * FeedbackOssConfig and NoteOssConfig do.
     */
    public static OssConfig DeprecatedBackupOssConfig() {
        OssConfig result = createBaseConfig();
        OssConfigInfo mainOssConfig = OssConfigInfo.createDefaultOss();
        result.setOssBucket(OssConfigBucket.create(mainOssConfig.getOssDeprecatedBucket(), mainOssConfig.getOssDeprecatedEndPoint()));
        return result;
    }

    public static OssConfig FeedbackOssConfig() {
        OssConfig result = createBaseConfig();
        OssConfigInfo mainOssConfig = ClusterManager.getCurOssConfig();
        result.setOssBucket(OssConfigBucket.create(mainOssConfig.getOssLogBucket(), mainOssConfig.getOssLogEndpoint()));
        return result;
    }

    public static OssConfig NoteOssConfig() {
        OssConfig result = createBaseConfig();
        OssConfigInfo mainOssConfig = ClusterManager.getCurOssConfig();
        result.setOssBucket(OssConfigBucket.create(mainOssConfig.getOssNoteBucket(), mainOssConfig.getOssNoteEndPoint()));
        return result;
    }

    public static OssConfig TestOssConfig() {
        OssConfig result = createBaseConfig();
        OssConfigInfo mainOssConfig = OssConfigInfo.createDefaultOss();
        result.setOssBucket(OssConfigBucket.create(mainOssConfig.getOssTestBucket(), mainOssConfig.getOssTestEndpoint()));
        return result;
    }

    private static OssConfig createBaseConfig() {
        OssConfig result = new OssConfig();
        // The dev flag is checked first, so with USE_DEV_HOST set the current cluster is never
        // asked for its URL here.
        String stsEndpointName = Constant.USE_DEV_HOST ? Constant.DEV_CONTENT_API_BASE : ClusterManager.getCurrentCluster().loadOnyxSend2BooxApiBaseUrl();
        result.setOssSTS(new OssSTS(stsEndpointName));
        return result;
    }

    public String getBucketName() {
        return bucketConfig.getBucketName();
    }

    public String getEndPoint() {
        return bucketConfig.getEndPoint();
    }

    public String getStsService() {
        return stsConfig.getServer();
    }

    public String getToken() {
        return token;
    }

    public void setOssBucket(OssConfigBucket bucket) {
        this.bucketConfig = bucket;
    }

    public void setOssSTS(OssSTS sts) {
        this.stsConfig = sts;
    }

    public OssConfig setToken(final String token) {
        this.token = token;
        return this;
    }

    /**
     * Builds new OssSTS and OssConfigBucket objects, so replacing or changing the nested objects
     * of one config does not reach the other.
     */
    public OssConfig(OssConfig copy) {
        this.name = copy.name;
        this.version = copy.version;
        this.token = copy.getToken();
        this.stsConfig = new OssSTS(copy.stsConfig);
        this.bucketConfig = new OssConfigBucket(copy.bucketConfig);
    }
}

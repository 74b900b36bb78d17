/*
 * Holds the settings for reaching an OSS bucket: an STS server address, a bucket name with its
 * endpoint, and a token. The two static factories first build a config whose STS server is the
 * current cluster's send-to-Boox API base URL. They then swap in either the log bucket or the note
 * bucket from the cluster's OSS settings. The copy constructor rebuilds the STS and bucket objects
 * through their own copy constructors, so a later setOssSTS or setOssBucket on one instance leaves
 * the other untouched.
 */
package com.vallezo.android.boox.common.oss.data;

import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.cluster.OssConfigInfo;
import com.vallezo.android.sdk.data.config.oss.OssConfigBucket;
import com.vallezo.android.sdk.data.config.oss.OssSTS;

public class OssConfig {

    /**
     * These start as non-null objects, so getBucketName, getEndPoint and getStsService can be
     * called before a factory or setter replaces them.
     */
    private OssSTS ossSTS = new OssSTS();
    private OssConfigBucket ossBucket = new OssConfigBucket();
    private String ossAccessId;
    private String ossAccessSecret;
    private String token;

    /**
     * Each call reads the current cluster afresh. A config built before a cluster switch keeps the
     * old bucket and endpoint.
     */
    public static OssConfig FeedbackOssConfig() {
        OssConfig ossConfig = createWithStsService();
        OssConfigInfo clusterOssConfig = ClusterManager.getInstance().getCurrentCluster().getOssConfig();
        OssConfigBucket ossBucket = OssConfigBucket.create(clusterOssConfig.getOssLogBucket(), clusterOssConfig.getOssLogEndpoint());
        ossConfig.setOssBucket(ossBucket);
        return ossConfig;
    }

    public static OssConfig NoteOssConfig() {
        final OssConfig ossConfig = createWithStsService();
        OssConfigInfo clusterOssConfig = ClusterManager.getInstance().getCurrentCluster().getOssConfig();
        OssConfigBucket ossBucket = OssConfigBucket.create(clusterOssConfig.getOssNoteBucket(), clusterOssConfig.getOssNoteEndPoint());
        ossConfig.setOssBucket(ossBucket);
        return ossConfig;
    }

    private static OssConfig createWithStsService() {
        final OssConfig ossConfig = new OssConfig();
        ossConfig.setOssSTS(new OssSTS(ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl()));
        return ossConfig;
    }

    public String getBucketName() {
        return ossBucket.getBucketName();
    }

    public String getEndPoint() {
        return ossBucket.getEndPoint();
    }

    public String getStsService() {
        return ossSTS.getServer();
    }

    public OssConfig(){

    }

    /**
     * Neither factory fills the token; it stays null until setToken is called.
     */
    public String getToken() {
        return token;
    }

    public void setOssBucket(OssConfigBucket ossBucket) {
        this.ossBucket = ossBucket;
    }

    public void setOssSTS(OssSTS ossSTS) {
        this.ossSTS = ossSTS;
    }

    public OssConfig setToken(String token) {
        this.token = token;
        return this;
    }

    public OssConfig(OssConfig ossConfig) {
        this.ossAccessId = ossConfig.ossAccessId;
        this.ossAccessSecret = ossConfig.ossAccessSecret;
        this.token = ossConfig.getToken();
        this.ossSTS = new OssSTS(ossConfig.ossSTS);
        this.ossBucket = new OssConfigBucket(ossConfig.ossBucket);
    }
}

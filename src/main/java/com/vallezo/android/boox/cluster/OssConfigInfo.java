package com.vallezo.android.boox.cluster;

import java.io.Serializable;

/**
 * Object storage settings of a cluster: the bucket and endpoint for note files and for
 * feedback logs. The defaults point at the object storage of this machine (the host names in
 * build/hosts); each bucket is the first label of its endpoint host, so
 * ClusterManager.getEndpointWithBucket keeps the host as it is.
 */
public class OssConfigInfo implements Serializable {
    private static final String NOTE_BUCKET = "oss";
    private static final String NOTE_ENDPOINT = "http://oss.boox.test";
    private static final String LOG_BUCKET = "log";
    private static final String LOG_ENDPOINT = "http://log.boox.test";

    private String ossNoteBucket;
    private String ossNoteEndPoint;
    private String ossLogBucket;
    private String ossLogEndpoint;

    public OssConfigInfo() {
    }

    private static OssConfigInfo create(String noteBucket, String noteEndPoint, String logBucket, String logEndpoint) {
        OssConfigInfo info = new OssConfigInfo();
        info.ossNoteBucket = noteBucket;
        info.ossNoteEndPoint = noteEndPoint;
        info.ossLogBucket = logBucket;
        info.ossLogEndpoint = logEndpoint;
        return info;
    }

    public static OssConfigInfo createDefaultChineseOss() {
        return create(NOTE_BUCKET, NOTE_ENDPOINT, LOG_BUCKET, LOG_ENDPOINT);
    }

    public static OssConfigInfo createDefaultAmericanOss() {
        return create(NOTE_BUCKET, NOTE_ENDPOINT, LOG_BUCKET, LOG_ENDPOINT);
    }

    public static OssConfigInfo createDefaultOss() {
        return createDefaultChineseOss();
    }

    public String getOssNoteBucket() {
        return ossNoteBucket;
    }

    public void setOssNoteBucket(String ossNoteBucket) {
        this.ossNoteBucket = ossNoteBucket;
    }

    public String getOssNoteEndPoint() {
        return ossNoteEndPoint;
    }

    public void setOssNoteEndPoint(String ossNoteEndPoint) {
        this.ossNoteEndPoint = ossNoteEndPoint;
    }

    public String getOssLogBucket() {
        return ossLogBucket;
    }

    public void setOssLogBucket(String ossLogBucket) {
        this.ossLogBucket = ossLogBucket;
    }

    public String getOssLogEndpoint() {
        return ossLogEndpoint;
    }

    public void setOssLogEndpoint(String ossLogEndpoint) {
        this.ossLogEndpoint = ossLogEndpoint;
    }

    @Override
    public String toString() {
        return "OssConfigInfo{ossNoteBucket='" + ossNoteBucket + "', ossNoteEndPoint='" + ossNoteEndPoint
                + "', ossLogBucket='" + ossLogBucket + "', ossLogEndpoint='" + ossLogEndpoint + "'}";
    }
}

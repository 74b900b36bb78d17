/*
 * Holds the bucket name and endpoint for four object-storage uses: logs, notes, the deprecated
 * store and tests. Every factory goes through create, which builds bucket names from a region
 * prefix and points every endpoint at one shared default. The setters can later replace any bucket
 * or endpoint one at a time. Because it implements Serializable, a ServerInfo can carry it whole.
 */
package com.vallezo.android.sdk.data;

import java.io.Serializable;

/**
 * The object-storage buckets of a cluster and the endpoint of each: logs, notes, the old
 * (deprecated) bucket and the test bucket. The defaults name this machine's stand-in storage.
 */
public class OssConfigInfo implements Serializable {
    private static final String DEFAULT_ENDPOINT = "http://oss.boox.test";

    /**
     * The fields come in pairs, and each bucket belongs with the endpoint declared right after it.
     */
    private String ossLogBucket;
    private String ossLogEndpoint;
    private String ossNoteBucket;
    private String ossNoteEndPoint;
    private String ossDeprecatedBucket;
    private String ossDeprecatedEndPoint;
    private String ossTestBucket;
    private String ossTestEndpoint;

    /**
     * Builds the bucket names as region plus a suffix: for "us" that gives "us-log", "us-note" and
     * "us-deprecated". The test bucket is always "test", whatever the region.
     */
    private static OssConfigInfo create(String region) {
        OssConfigInfo info = new OssConfigInfo();
        info.ossLogBucket = region + "-log";
        info.ossLogEndpoint = DEFAULT_ENDPOINT;
        info.ossNoteBucket = region + "-note";
        info.ossNoteEndPoint = DEFAULT_ENDPOINT;
        info.ossDeprecatedBucket = region + "-deprecated";
        info.ossDeprecatedEndPoint = DEFAULT_ENDPOINT;
        info.ossTestBucket = "test";
        info.ossTestEndpoint = DEFAULT_ENDPOINT;
        return info;
    }

    public static OssConfigInfo createDefaultAmericanOss() {
        return create("us");
    }

    public static OssConfigInfo createDefaultChineseOss() {
        return create("cn");
    }

    /**
     * Returns the Chinese set, so its bucket names carry the "cn" prefix, for example "cn-log".
     */
    public static OssConfigInfo createDefaultOss() {
        return createDefaultChineseOss();
    }

    /**
     * An instance made with the no-argument constructor rather than a factory returns null here
     * until a setter runs.
     */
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

    public String getOssDeprecatedBucket() {
        return ossDeprecatedBucket;
    }

    public void setOssDeprecatedBucket(String ossDeprecatedBucket) {
        this.ossDeprecatedBucket = ossDeprecatedBucket;
    }

    public String getOssDeprecatedEndPoint() {
        return ossDeprecatedEndPoint;
    }

    public void setOssDeprecatedEndPoint(String ossDeprecatedEndPoint) {
        this.ossDeprecatedEndPoint = ossDeprecatedEndPoint;
    }

    public String getOssTestBucket() {
        return ossTestBucket;
    }

    public void setOssTestBucket(String ossTestBucket) {
        this.ossTestBucket = ossTestBucket;
    }

    public String getOssTestEndpoint() {
        return ossTestEndpoint;
    }

    public void setOssTestEndpoint(String ossTestEndpoint) {
        this.ossTestEndpoint = ossTestEndpoint;
    }
}

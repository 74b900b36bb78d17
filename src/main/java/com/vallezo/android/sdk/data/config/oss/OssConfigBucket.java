/*
 * Holds a bucket name and endpoint that can be set only through the constructors, since there are
 * no setters. create is a static shorthand for the two-argument constructor, and the copy
 * constructor reads both values through the getters.
 */
package com.vallezo.android.sdk.data.config.oss;

public class OssConfigBucket {

    private String bucketName;
    private String endPoint;

    public OssConfigBucket() {

    }

    public static OssConfigBucket create(String bucketName, String endPoint) {
        return new OssConfigBucket(bucketName, endPoint);
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public OssConfigBucket(String bucket, String endPoint) {
        this.bucketName = bucket;
        this.endPoint = endPoint;
    }

    public OssConfigBucket(OssConfigBucket copy) {
        bucketName = copy.getBucketName();
        endPoint = copy.getEndPoint();
    }
}

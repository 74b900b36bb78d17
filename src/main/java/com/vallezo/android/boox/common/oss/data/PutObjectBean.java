/*
 * Gathers what an OSS upload needs: the local file path to send, the object key it will be stored
 * under, and the object metadata sent with it, such as content MD5, content type or ACL headers.
 * Setters return this for chaining, as the upload requests in this package do.
 */
package com.vallezo.android.boox.common.oss.data;

import com.alibaba.sdk.android.oss.model.ObjectMetadata;

public class PutObjectBean {

    private ObjectMetadata metadata;
    private String uploadFilePath;
    private String ossFileObjectKey;

    public ObjectMetadata getMetadata() {
        return metadata;
    }

    public String getOssFileObjectKey() {
        return ossFileObjectKey;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public PutObjectBean setMetadata(ObjectMetadata metadata) {
        this.metadata = metadata;
        return this;
    }

    public PutObjectBean setOssFileObjectKey(String ossFileObjectKey) {
        this.ossFileObjectKey = ossFileObjectKey;
        return this;
    }

    public PutObjectBean setUploadFilePath(String uploadFilePath) {
        this.uploadFilePath = uploadFilePath;
        return this;
    }
}

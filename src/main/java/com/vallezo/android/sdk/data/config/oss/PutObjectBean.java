/*
 * Describes one upload: a file path, the OSS object key to store it under, and SDK ObjectMetadata,
 * each set through a setter that returns this so calls chain.
 */
package com.vallezo.android.sdk.data.config.oss;

import com.alibaba.sdk.android.oss.model.ObjectMetadata;

public class PutObjectBean {

    private String uploadFilePath;
    private String ossFileObjectKey;
    /**
     * Starts null and stays null unless setMetadata is called, so readers of getMetadata must
     * allow for no metadata.
     */
    private ObjectMetadata metadata;

    public PutObjectBean() {

    }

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

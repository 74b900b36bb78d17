/*
 * Describes one file inside a cloud backup: its name, size, MD5, version and source device, its
 * times as unparsed strings, and two alternative storage keys. getAvailableKey chooses between
 * those keys; the other members only get and set fields.
 */
package com.vallezo.android.sdk.data.model;

import com.vallezo.android.sdk.utils.StringUtils;

public class CloudBackupFile {
    public String _id;
    private String deviceName;
    private String md5;
    private String filename;
    private long size;
    private String ossKey;
    private String key;
    private String file;
    private String version;
    private String createdAt;
    private String updatedAt;

    /**
     * Returns ossKey when StringUtils.isNotBlank accepts it and key otherwise. With ossKey null or
     * blank, key is returned even if it is null or blank too.
     */
    public String getAvailableKey() {
        return StringUtils.isNotBlank(ossKey) ? ossKey : key;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getFile() {
        return file;
    }

    public String getFilename() {
        return filename;
    }

    public String getKey() {
        return key;
    }

    public String getMd5() {
        return md5;
    }

    public String getOssKey() {
        return ossKey;
    }

    public long getSize() {
        return size;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getVersion() {
        return version;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setOssKey(String ossKey) {
        this.ossKey = ossKey;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

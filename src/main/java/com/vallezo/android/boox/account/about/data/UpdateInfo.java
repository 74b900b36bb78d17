/*
 * Stored record of the last seen update version and the path of its downloaded package;
 * versionCode starts at 0, so any positive server version counts as newer.
 */
package com.vallezo.android.boox.account.about.data;

public class UpdateInfo {
    private int versionCode = 0;
    private String localFilePath;

    public String getLocalFilePath() {
        return localFilePath;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}

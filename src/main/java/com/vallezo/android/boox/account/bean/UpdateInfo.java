/*
 * Pairs a version code with a local file path; versionCode starts at 0 and localFilePath at null
 * until their setters are called.
 */
package com.vallezo.android.boox.account.bean;

public class UpdateInfo
{

    private int versionCode = 0;
    private String localFilePath;

    public String getLocalFilePath()
    {
        return localFilePath;
    }

    public int getVersionCode()
    {
        return versionCode;
    }

    public void setLocalFilePath(String localFilePath)
    {
        this.localFilePath = localFilePath;
    }

    public void setVersionCode(int versionCode)
    {
        this.versionCode = versionCode;
    }
}

/*
 * Holds the app credentials decoded from the decrypted certificate JSON; GetWxTokenAction parses
 * into this class and reads only appSecret.
 */
package com.vallezo.android.boox.wxapi.data;

import com.alibaba.fastjson.annotation.JSONField;

public class AppSecretInfo {
    private String appId;

    private String appSecret;

    /**
     * The JSON key is the Java keyword package, so this annotation maps it to packageName for
     * fastjson.
     */
    @JSONField(name = "package")
    private String packageName;

     public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}

/*
 * Holds a key string and a certificate string; the setters return this, so calls chain, as in new
 * Certificates().setKey(k).setCert(c).
 */
package com.vallezo.android.sdk.data.model;

public class Certificates {

    public String key;
    public String cert;

    public String getCert() {
        return cert;
    }

    public String getKey() {
        return key;
    }

    public Certificates setCert(String cert) {
        this.cert = cert;
        return this;
    }

    public Certificates setKey(String key) {
        this.key = key;
        return this;
    }
}

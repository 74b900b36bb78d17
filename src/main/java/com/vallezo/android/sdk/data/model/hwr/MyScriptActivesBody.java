/*
 * Request body of four public device strings, each null until set. Every setter assigns its field
 * and returns this same instance, so a body can be filled in one chained expression.
 */
package com.vallezo.android.sdk.data.model.hwr;

public class MyScriptActivesBody {
    public String fingerprint;
    public String model;
    public String extra;
    public String mac;

    public MyScriptActivesBody setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
        return this;
    }

    public MyScriptActivesBody setModel(String model) {
        this.model = model;
        return this;
    }

    public MyScriptActivesBody setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public MyScriptActivesBody setMac(String mac) {
        this.mac = mac;
        return this;
    }

}

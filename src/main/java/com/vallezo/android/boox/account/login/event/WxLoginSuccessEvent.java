/*
 * Immutable event carrying the code from a successful WeChat login, read through getCode.
 */
package com.vallezo.android.boox.account.login.event;

public class WxLoginSuccessEvent {
    private final String code;

    public WxLoginSuccessEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

/*
 * Carries one code string, fixed at construction and returned unchanged by getCode.
 */
package com.vallezo.android.boox.account.event;

public class WxAuthCodeEvent {
    private String code;

    public WxAuthCodeEvent(String c) {
        this.code = c;
    }

    public String getCode() {
        return code;
    }
}

/*
 * Carries one code string, fixed at construction and returned unchanged by getCode.
 */
package com.vallezo.android.boox.account.event;

public class WxLoginSuccessEvent {

    private String code;

    public WxLoginSuccessEvent(String c) {
        this.code = c;
    }

    public String getCode() {
        return code;
    }

}

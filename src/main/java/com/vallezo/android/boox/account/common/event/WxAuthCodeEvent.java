/*
 * Immutable event wrapping one code string given at construction.
 */
package com.vallezo.android.boox.account.common.event;

public class WxAuthCodeEvent {

    private final String code;

    public WxAuthCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

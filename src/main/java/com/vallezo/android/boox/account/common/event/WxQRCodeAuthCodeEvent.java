/*
 * Immutable event wrapping one code string, shaped exactly like WxAuthCodeEvent.
 */
package com.vallezo.android.boox.account.common.event;

public class WxQRCodeAuthCodeEvent {

    private final String code;

    public WxQRCodeAuthCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

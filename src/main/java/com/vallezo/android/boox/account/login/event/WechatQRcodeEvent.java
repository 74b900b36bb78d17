/*
 * Event with the QR image URL; a null or empty URL makes the dialog blank the image.
 */
package com.vallezo.android.boox.account.login.event;

public class WechatQRcodeEvent {
    public String qrCodeUrl;

    public WechatQRcodeEvent(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }
}

/*
 * Event carrying a code; WeChatQRCodeLoginDialog reposts it as WxQRCodeAuthCodeEvent.
 */
package com.vallezo.android.boox.account.login.event;

public class WechatLoadFinishedEvent {

    public String code;

    public WechatLoadFinishedEvent(String code) {
        this.code = code;
    }
}

/*
 * Event carrying the code and state strings from a finished WeChat bind.
 */
package com.vallezo.android.boox.account.login.event;

public class WechatBindFinishedEvent {

    public String code;
    public String state;

    public WechatBindFinishedEvent(String code, String state) {
        this.code = code;
        this.state = state;
    }
}

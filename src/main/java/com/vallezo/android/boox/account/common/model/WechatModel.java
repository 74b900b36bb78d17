/*
 * Public-field holder for a linked WeChat profile; both account classes embed it as their wechat
 * field.
 */
package com.vallezo.android.boox.account.common.model;

public class WechatModel {
    public String openid;
    public String unionid;
    public String nickname;
    public String city;
    public String country;
    public String headimgurl;
    public int sex;
}

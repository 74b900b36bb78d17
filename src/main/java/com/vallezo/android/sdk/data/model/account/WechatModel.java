/*
 * Public-field holder for a user profile's ids, names, location and int sex code, with no logic.
 */
package com.vallezo.android.sdk.data.model.account;

public class WechatModel {
    public int sex;
    public String openid;
    public String city;
    public String country;
    public String nickname;
    public String headimgurl;
    public String unionid;
}

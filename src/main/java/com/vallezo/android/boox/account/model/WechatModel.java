/*
 * Plain holder of seven public fields, one int and six strings, with no accessors or logic.
 */
package com.vallezo.android.boox.account.model;

public class WechatModel {

    public int sex;

    public String headimgurl;
    public String city;
    public String country;
    public String nickname;
    public String openid;
    public String unionid;
}

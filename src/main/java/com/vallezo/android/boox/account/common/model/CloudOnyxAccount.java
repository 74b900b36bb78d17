/*
 * Account record whose public fields are filled from the cloud server's JSON. It also has a static
 * helper that copies part of it into the local OnyxAccountModel. LoadUserInfoRequest returns one
 * of these after stamping its token field. updateAccountModel then reuses or creates the local
 * model and overwrites only the profile, storage and WeChat fields it names, leaving the rest of
 * the model alone.
 */
package com.vallezo.android.boox.account.common.model;

import java.util.Date;

/**
 * Json from onyx cloud server.
 */
public class CloudOnyxAccount {

    public int id;
    public String uid;
    public String name;
    public String nickname;
    public String avatarUrl;
    public String avatar;
    public String google_id;
    public String wechat_id;
    public String email;
    public String phone;
    public String area_code;
    public String sex;
    public String oauth_id;
    public long storage_limit;
    public long storage_used;
    public int device_limit;
    public String vip_cloud_start;
    public String vip_cloud_end;
    public String vip_cloud;
    public String login_type;
    public int roleValue;
    public int giftCount;
    /**
     * LoadUserInfoRequest fills this with the token used for the request. updateAccountModel does
     * not carry it over to the local model.
     */
    public String token;
    public Date created_at;
    public Date udpated_at;

    /**
     * Nested profile object; updateAccountModel hands this same reference to the model instead of
     * a copy.
     */
    public WechatModel wechat;

    /**
     * Reuses the given model, or creates one when it is null, then runs thirteen setters from the
     * cloud record. The model's token, loginType, login and logout times, dataType and
     * deviceBoundCount keep their old values. Null cloud values overwrite existing ones. avatarUrl
     * is copied but avatar is not. A null cloudOnyxAccount throws NullPointerException on the
     * first read.
     */
    public static OnyxAccountModel updateAccountModel(OnyxAccountModel model, CloudOnyxAccount cloudOnyxAccount) {
        if (model == null) {
            model = new OnyxAccountModel();
        }
        model.setAccountId(cloudOnyxAccount.id);
        model.setName(cloudOnyxAccount.name);
        model.setNickname(cloudOnyxAccount.nickname);
        model.setPhone(cloudOnyxAccount.phone);
        model.setEmail(cloudOnyxAccount.email);
        model.setAvatarUrl(cloudOnyxAccount.avatarUrl);
        // The server's created_at becomes the model's accountCreateAt.
        model.setAccountCreateAt(cloudOnyxAccount.created_at);
        model.setWechat(cloudOnyxAccount.wechat);
        model.setUid(cloudOnyxAccount.uid);
        model.setStorage_limit(cloudOnyxAccount.storage_limit);
        model.setStorage_used(cloudOnyxAccount.storage_used);
        model.setWechat_id(cloudOnyxAccount.wechat_id);
        model.setArea_code(cloudOnyxAccount.area_code);
        return model;
    }

    @Override
    public String toString() {
        // Lists every field, quoting string values; null strings print as 'null'.
        return "CloudOnyxAccount{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", avatar='" + avatar + '\'' +
                ", google_id='" + google_id + '\'' +
                ", wechat_id='" + wechat_id + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", area_code='" + area_code + '\'' +
                ", sex='" + sex + '\'' +
                ", oauth_id='" + oauth_id + '\'' +
                ", storage_limit=" + storage_limit +
                ", storage_used=" + storage_used +
                ", device_limit=" + device_limit +
                ", vip_cloud_start='" + vip_cloud_start + '\'' +
                ", vip_cloud_end='" + vip_cloud_end + '\'' +
                ", vip_cloud='" + vip_cloud + '\'' +
                ", login_type='" + login_type + '\'' +
                ", roleValue=" + roleValue +
                ", giftCount=" + giftCount +
                ", token='" + token + '\'' +
                ", created_at=" + created_at +
                ", udpated_at=" + udpated_at +
                ", wechat=" + wechat +
                '}';
    }
}

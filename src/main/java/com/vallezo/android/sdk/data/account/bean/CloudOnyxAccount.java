/*
 * Mirrors the account JSON returned by the user endpoints and copies it onto an OnyxAccountModel.
 */
package com.vallezo.android.sdk.data.account.bean;

import com.vallezo.android.sdk.data.model.account.OnyxAccountModel;
import com.vallezo.android.sdk.data.model.account.WechatModel;

import java.util.Date;

public class CloudOnyxAccount {
    public int id;
    public String uid;
    public String name;
    public String nickname;
    public String phone;
    public String email;
    public String token;
    public Date created_at;
    public Date udpated_at;
    public long storage_limit;
    public long storage_used;
    public String avatarUrl;
    public WechatModel wechat;

    /**
     * Overwrites nine fields of the given model, writing nulls wherever the source has them, and
     * returns that same instance. token, udpated_at and the two storage values are not copied. A
     * null argument throws NullPointerException.
     */
    public static OnyxAccountModel updateAccountModel(OnyxAccountModel accountModel, CloudOnyxAccount cloudOnyxAccount) {
        accountModel.setAccountId(cloudOnyxAccount.id);
        accountModel.setName(cloudOnyxAccount.name);
        accountModel.setNickname(cloudOnyxAccount.nickname);
        accountModel.setPhone(cloudOnyxAccount.phone);
        accountModel.setEmail(cloudOnyxAccount.email);
        accountModel.setAvatarUrl(cloudOnyxAccount.avatarUrl);
        accountModel.setAccountCreateAt(cloudOnyxAccount.created_at);
        accountModel.setWechat(cloudOnyxAccount.wechat);
        accountModel.setUid(cloudOnyxAccount.uid);
        return accountModel;
    }
}

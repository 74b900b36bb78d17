/*
 * Account record built on BaseModel that holds identity, contact, token, avatar, storage, binding
 * and timestamp fields behind plain getters and setters. Four accessor pairs use underscore names
 * (getStorage_limit, getStorage_used, getWechat_id, getArea_code) while their fields are camel
 * case, so anything that maps by accessor sees those underscore names. getDisplayName derives a
 * label that is never null by falling back through several fields, and fastjson is told to skip it
 * in both directions. toString lists most fields but leaves out the storage, wechat id, area code
 * and bound-count fields.
 */
package com.vallezo.android.boox.account.model;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.boox.common.data.model.BaseModel;

import java.util.Date;

public class OnyxAccountModel extends BaseModel {

    /**
     * Public, static and not final. Its value matches the name of the dataType field below.
     */
    public static String DATA_TYPE_KEY = "dataType";
    private int accountId;
    private String name;
    private String nickname;
    private String phone;
    private String email;
    private String token;
    private String avatarUrl;
    private Date loginAt;

    private Date logOutAt;

    private Date accountCreateAt;

    /**
     * Starts at 0 for every new instance until setLoginType is called.
     */
    private int loginType = 0;


    /**
     * Nested profile object printed by toString through WechatModel's own toString.
     */
    private WechatModel wechat;

    private String uid;

    /**
     * Read and written only through getStorage_limit and setStorage_limit. The long type allows
     * sizes beyond the int range.
     */
    private long storageLimit;

    /**
     * Paired with storageLimit and read and written through getStorage_used and setStorage_used.
     */
    private long storageUsed;

    private String wechatId;

    private String areaCode;

    /**
     * Defaults to 0, because unlike loginType and dataType it has no explicit initializer.
     */
    private int deviceBoundCount;

    /**
     * Each new instance starts with the string "1" until setDataType replaces it.
     */
    private String dataType = "1";

    public OnyxAccountModel() {
    }

    public WechatModel getWechat() {
        return wechat;
    }

    public void setWechat(WechatModel wechat) {
        this.wechat = wechat;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getStorage_limit() {
        return storageLimit;
    }

    public void setStorage_limit(long storage_limit) {
        this.storageLimit = storage_limit;
    }

    public long getStorage_used() {
        return storageUsed;
    }

    public void setStorage_used(long storage_used) {
        this.storageUsed = storage_used;
    }

    public String getWechat_id() {
        return wechatId;
    }

    public void setWechat_id(String wechat_id) {
        this.wechatId = wechat_id;
    }

    public String getArea_code() {
        return areaCode;
    }

    public void setArea_code(String area_code) {
        this.areaCode = area_code;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public Date getLogOutAt() {
        return logOutAt;
    }

    public void setLogOutAt(Date logOutAt) {
        this.logOutAt = logOutAt;
    }

    public Date getAccountCreateAt() {
        return accountCreateAt;
    }

    public void setAccountCreateAt(Date accountCreateAt) {
        this.accountCreateAt = accountCreateAt;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Date getLoginAt() {
        return loginAt;
    }

    public void setLoginAt(Date loginAt) {
        this.loginAt = loginAt;
    }

    /**
     * Excluded from fastjson reading and writing, so this computed value never appears as a JSON
     * property.
     */
    @JSONField(serialize = false, deserialize = false)
    @NonNull
    public String getDisplayName() {
        // Only null is tested at each step, so an empty nickname is returned as is rather than
        // falling through. For example, with nickname null and name "Ann", the result is "Ann".
        if (getNickname() != null) {
            return getNickname();
        }
        if (getName() != null) {
            return getName();
        }
        if (getPhone() != null) {
            return getPhone();
        }
        if (getEmail() != null) {
            return getEmail();
        }
        // Reached only when nickname, name, phone and email are all null. Returning an empty
        // string keeps the @NonNull promise.
        return "";
    }

    @Override
    public String toString() {
        // Uses the fields directly rather than the getters, so Date values print through
        // Date.toString and the wechat value prints through WechatModel's default toString.
        return "OnyxAccountModel{" +
                "accountId=" + accountId +
                ", name='" + name + '\'' +
                ", nickname='" + nickname + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", token='" + token + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", loginAt=" + loginAt +
                ", logOutAt=" + logOutAt +
                ", accountCreateAt=" + accountCreateAt +
                ", loginType=" + loginType +
                ", wechat=" + wechat +
                ", uid='" + uid + '\'' +
                ", dataType='" + dataType + '\'' +
                '}';
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDataType() {
        return dataType;
    }

    /**
     * Stored as given, with no check against negative values.
     */
    public void setDeviceBoundCount(int deviceBoundCount) {
        this.deviceBoundCount = deviceBoundCount;
    }

    public int getDeviceBoundCount() {
        return deviceBoundCount;
    }
}

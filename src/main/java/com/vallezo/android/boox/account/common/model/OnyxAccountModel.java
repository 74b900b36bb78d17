/*
 * Local account record built on BaseModel. CloudOnyxAccount.updateAccountModel fills it from a
 * server reply, and plain setters change it elsewhere. Login type is kept as an int LoginType
 * code, and dataType is a string defaulting to "1". Derived getters pick what to show from several
 * fields. getDisplayName is excluded from fastjson in both directions, so it never becomes a
 * stored JSON property.
 */
package com.vallezo.android.boox.account.common.model;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.boox.common.data.model.BaseModel;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.Date;

public class OnyxAccountModel extends BaseModel {
    /**
     * Holds the same text as the dataType field's name, so code can refer to that property by key.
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
    /**
     * Set from the cloud record's created_at by updateAccountModel.
     */
    private Date accountCreateAt;
    /**
     * Stores LoginType's int code, starting at PHONE (0); turn it back into the enum with
     * LoginType.getByValue.
     */
    private int loginType = LoginType.PHONE.getValue();
    private WechatModel wechat;
    private String uid;
    private long storage_limit;
    private long storage_used;
    private String wechat_id;
    private String area_code;
    private int deviceBoundCount;
    /**
     * Every new instance starts at "1", including models created inside updateAccountModel.
     */
    private String dataType = "1";

    public Date getAccountCreateAt() {
        return accountCreateAt;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getArea_code() {
        return area_code;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDataType() {
        return dataType;
    }

    public int getDeviceBoundCount() {
        return deviceBoundCount;
    }

    /**
     * Returns the first non-null of nickname, name, phone and email, or "" when all are null. Only
     * null is checked, so an empty nickname still wins over a set name. The fastjson flags keep
     * this derived value out of serialized output and out of parsing.
     */
    @NonNull
    @JSONField(serialize = false, deserialize = false)
    public String getDisplayName() {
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
        return "";
    }

    public String getEmail() {
        return email;
    }

    public Date getLogOutAt() {
        return logOutAt;
    }

    public Date getLoginAt() {
        return loginAt;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns the phone unless StringUtils.isNotBlank rejects it, otherwise the email. With phone
     * "" and an email set, the email is returned; if both are unset, the null email comes back.
     */
    public String getPhoneOrEmail() {
        return StringUtils.isNotBlank(phone) ? phone : email;
    }

    public long getStorage_limit() {
        return storage_limit;
    }

    public long getStorage_used() {
        return storage_used;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public WechatModel getWechat() {
        return wechat;
    }

    /**
     * Null when no WeChat object is set; otherwise its nickname, which may also be null.
     */
    public String getWechatNickName() {
        return getWechat() == null ? null : getWechat().nickname;
    }

    public String getWechat_id() {
        return wechat_id;
    }

    public void setAccountCreateAt(Date accountCreateAt) {
        this.accountCreateAt = accountCreateAt;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDeviceBoundCount(int deviceBoundCount) {
        this.deviceBoundCount = deviceBoundCount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLogOutAt(Date logOutAt) {
        this.logOutAt = logOutAt;
    }

    public void setLoginAt(Date loginAt) {
        this.loginAt = loginAt;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStorage_limit(long storage_limit) {
        this.storage_limit = storage_limit;
    }

    public void setStorage_used(long storage_used) {
        this.storage_used = storage_used;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWechat(WechatModel wechat) {
        this.wechat = wechat;
    }

    public void setWechat_id(String wechat_id) {
        this.wechat_id = wechat_id;
    }

    /**
     * Leaves out storage_limit, storage_used, wechat_id, area_code and deviceBoundCount.
     */
    @Override
    public String toString() {
        return "OnyxAccountModel{" + "accountId=" + accountId + ", name='" + name + '\'' + ", nickname='" + nickname +
                '\'' + ", phone='" + phone + '\'' + ", email='" + email + '\'' + ", token='" + token + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' + ", loginAt=" + loginAt + ", logOutAt=" + logOutAt +
                ", accountCreateAt=" + accountCreateAt + ", loginType=" + loginType + ", wechat=" + wechat +
                ", uid='" + uid + '\'' + ", dataType='" + dataType + '\'' + '}';
    }
}

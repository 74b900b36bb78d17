/*
 * Keeps one account record: identity fields, the session token and its expiry, login and logout
 * times, the login type and an optional WechatModel. Each field has a plain getter and setter with
 * no validation, so the setters do not keep related fields in step. getDisplayName is the one
 * derived value. It is left out of JSON in both directions, so it is never stored and is worked
 * out from the current fields on each call.
 */
package com.vallezo.android.sdk.data.model.account;

import com.vallezo.android.sdk.data.converter.WechatModelConverter;
import com.alibaba.fastjson.annotation.JSONField;
import java.util.Date;
import com.vallezo.android.sdk.data.model.BaseData;

/**
 * Stored in the `OnyxAccountModel` table; the columns are those of OnyxAccountModel_Table.
 */
public class OnyxAccountModel extends BaseData {
    private int accountId;
    private String name;
    private String nickname;
    private String phone;
    private String email;
    /**
     * Stored next to tokenExpiredAt, but nothing here compares the two, so an expired token still
     * reads back as set.
     */
    private String token;
    /**
     * Set on its own, apart from token, loginAt and logOutAt; callers must update these together
     * because no setter does it for them.
     */
    private boolean loggedIn;
    private String avatarUrl;
    /**
     * loginAt and logOutAt are separate fields; setting a logout time does not clear loginAt.
     */
    private Date loginAt;
    private Date logOutAt;
    private Date accountCreateAt;
    private int loginType;
    private WechatModel wechat;
    private String uid;
    private String clusterId;
    private Date tokenExpiredAt;
    /**
     * Stored exactly as given and 0 until set, like every int field here.
     */
    private int logoutReason;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Date getLoginAt() {
        return loginAt;
    }

    public void setLoginAt(Date loginAt) {
        this.loginAt = loginAt;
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

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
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

    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public Date getTokenExpiredAt() {
        return tokenExpiredAt;
    }

    public void setTokenExpiredAt(Date tokenExpiredAt) {
        this.tokenExpiredAt = tokenExpiredAt;
    }

    public int getLogoutReason() {
        return logoutReason;
    }

    public void setLogoutReason(int logoutReason) {
        this.logoutReason = logoutReason;
    }

    /**
     * The first non-null of nickname, name, phone and email; never null.
     */
    @JSONField(serialize = false, deserialize = false)
    public String getDisplayName() {
        // Each check is only for null, so an empty nickname "" is returned as it is and hides a
        // set name. For example, nickname "" and name "Reader" gives "", while nickname null and
        // name "Reader" gives "Reader".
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
        // Reached only when all four fields are null; the empty string keeps the promise of a
        // non-null result.
        return "";
    }
}

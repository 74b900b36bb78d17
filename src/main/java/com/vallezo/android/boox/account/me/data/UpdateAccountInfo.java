/*
 * Carries the account fields to change in an update request. A null or blank field means that
 * field is not being changed, because the view model copies back only the fields that are
 * non-blank here.
 */
package com.vallezo.android.boox.account.me.data;

public class UpdateAccountInfo {
    public String nickname;
    public String phone;
    public String email;
    public String avatarUrl;

    public UpdateAccountInfo() {
    }

    /**
     * Avatar-only update: nickname, phone and email stay null.
     */
    public UpdateAccountInfo(String url) {
        this(null, null, null, url);
    }

    public UpdateAccountInfo(String nickname, String phone, String email, String url) {
        this.nickname = nickname;
        this.phone = phone;
        this.email = email;
        this.avatarUrl = url;
    }

    public UpdateAccountInfo setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public UpdateAccountInfo setEmail(String email) {
        this.email = email;
        return this;
    }

    public UpdateAccountInfo setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public UpdateAccountInfo setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}

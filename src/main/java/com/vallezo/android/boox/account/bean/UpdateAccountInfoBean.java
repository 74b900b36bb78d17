/*
 * Carries four public account profile fields (nickname, phone, email and avatar URL), filled
 * either through the chained setters or through the constructors. Any field that is not set stays
 * null.
 */
package com.vallezo.android.boox.account.bean;

public class UpdateAccountInfoBean
{

    public String nickname;

    public String phone;

    public String email;

    public String avatarUrl;

    public UpdateAccountInfoBean()
    {
    }

    /**
     * Each setter returns this so calls can be chained, e.g. new
     * UpdateAccountInfoBean().setNickname(n).setEmail(e).
     */
    public UpdateAccountInfoBean setAvatarUrl(String avatarUrl)
    {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public UpdateAccountInfoBean setEmail(String email)
    {
        this.email = email;
        return this;
    }

    public UpdateAccountInfoBean setNickname(String nickname)
    {
        this.nickname = nickname;
        return this;
    }

    public UpdateAccountInfoBean setPhone(String phone)
    {
        this.phone = phone;
        return this;
    }

    /**
     * Fills only the avatar URL; the other three fields are left null.
     */
    public UpdateAccountInfoBean(String avatarUrl)
    {
        this(null, null, null, avatarUrl);
    }

    public UpdateAccountInfoBean(String nickname, String phone, String email, String avatarUrl)
    {
        this.nickname = nickname;
        this.phone = phone;
        this.email = email;
        this.avatarUrl = avatarUrl;
    }
}

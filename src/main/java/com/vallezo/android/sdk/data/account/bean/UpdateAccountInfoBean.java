/*
 * Request body for updateAccountInfo, holding nickname, email and phone. Its fluent setters return
 * this, and any field that is not set stays null.
 */
package com.vallezo.android.sdk.data.account.bean;

public class UpdateAccountInfoBean {
    public String nickname;
    public String email;
    public String phone;


    public UpdateAccountInfoBean setEmail(String email) {
        this.email = email;
        return this;
    }

    public UpdateAccountInfoBean setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public UpdateAccountInfoBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}

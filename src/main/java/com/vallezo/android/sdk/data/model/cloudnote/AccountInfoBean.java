/*
 * Account record with an id, nickname and account name; each setter returns this, so a record can
 * be built in one chained expression.
 */
package com.vallezo.android.sdk.data.model.cloudnote;

public class AccountInfoBean {

    public String id;
    public String nickName;
    public String accountName;

    public AccountInfoBean setId(String id) {
        this.id = id;
        return this;
    }

    public AccountInfoBean setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public AccountInfoBean setAccountName(String accountName) {
        this.accountName = accountName;
        return this;
    }
}

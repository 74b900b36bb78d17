/*
 * Holds a token and its expiry in epoch seconds; the getter converts the expiry to a Date by
 * multiplying by 1000.
 */
package com.vallezo.android.sdk.data.account.bean;

import java.util.Date;

public class TokenBean {
    public String token;
    public long tokenExpiredAt;

    public Date getTokenExpiredAtDate() {
        return new Date(tokenExpiredAt * 1000);
    }
}

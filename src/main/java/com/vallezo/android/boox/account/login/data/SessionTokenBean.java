/*
 * Plain data holder with one public session token string.
 */
package com.vallezo.android.boox.account.login.data;

public class SessionTokenBean {

    public String sessionToken;
}

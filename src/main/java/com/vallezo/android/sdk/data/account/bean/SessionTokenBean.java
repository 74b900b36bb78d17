/*
 * Carries the sessionToken parsed directly from the getOAuthAccount reply.
 */
package com.vallezo.android.sdk.data.account.bean;

public class SessionTokenBean {
    public String sessionToken;
}

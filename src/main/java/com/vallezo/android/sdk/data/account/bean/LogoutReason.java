/*
 * Lists the logout reason codes, with the server codes kept exactly as given.
 */
package com.vallezo.android.sdk.data.account.bean;

public class LogoutReason {

    public static final int UNKNOWN = 0;
    public static final int MANUAL = 1;
    public static final int TOKEN_DISABLED = 42010009;
    public static final int USER_NOT_FOUND = 42010013;
    public static final int USER_IS_DISABLED = 42010014;
    public static final int NOT_BIND_DEVICE = 42010015;
    public static final int TOKEN_INVALID = 42010011;
    public static final int TOKEN_UNKNOWN = 42010012;
    public static final int TOKEN_EXPIRED = 42010022;

    /**
     * Returns true for every code except MANUAL, so UNKNOWN and any unlisted value also count as
     * automatic.
     */
    public static boolean isAutoLogoutReason(final int logoutReason) {
        return logoutReason != MANUAL;
    }
 }

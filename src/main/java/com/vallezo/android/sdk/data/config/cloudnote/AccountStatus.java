/*
 * Integer codes for account state: 0 logged out, 1 logged in.
 */
package com.vallezo.android.sdk.data.config.cloudnote;

public class AccountStatus {

    public static final int LOG_OUT = 0;
    public static final int LOG_IN = 1;
}

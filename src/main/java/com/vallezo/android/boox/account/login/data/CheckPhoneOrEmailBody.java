/*
 * Result object that CheckPhoneOrEmailRequest returns, carrying a single used flag.
 */
package com.vallezo.android.boox.account.login.data;

public class CheckPhoneOrEmailBody {
    public boolean used;
}

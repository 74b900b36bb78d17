/*
 * Parsed payload of the checkPhoneOrEmail reply, carrying a single boolean.
 */
package com.vallezo.android.sdk.data.account.bean;

public class CheckPhoneOrEmailBody {
    //{"used":true}

    public boolean used;
}

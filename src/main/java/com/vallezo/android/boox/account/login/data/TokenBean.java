/*
 * Token reply that LoginByPhoneOrEmailRequest returns as the data of its response.
 */
package com.vallezo.android.boox.account.login.data;

public class TokenBean {

    public String token;
}

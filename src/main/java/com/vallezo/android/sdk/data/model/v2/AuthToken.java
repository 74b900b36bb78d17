package com.vallezo.android.sdk.data.model.v2;

/**
 * The token the content service issues at sign-in, and how many seconds it lasts.
 */
public class AuthToken {
    public String token;
    public long expires_in;
}

/*
 * Integer constants 0 to 3, one per login method, kept as plain ints rather than an enum.
 */
package com.vallezo.android.sdk.data.model.account;

public class LoginType {
    public static final int PHONE = 0;
    public static final int EMAIL = 1;
    public static final int WECHAT = 2;
    public static final int ONYX_QRCODE = 3;
}

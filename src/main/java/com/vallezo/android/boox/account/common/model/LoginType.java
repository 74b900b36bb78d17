/*
 * Three login kinds, each paired with an int code that OnyxAccountModel stores in place of the
 * enum.
 */
package com.vallezo.android.boox.account.common.model;

public enum LoginType {
    PHONE(0),
    EMAIL(1),
    WECHAT(2);

    private final int value;

    LoginType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() in order. An unknown code such as 7 falls back to PHONE instead of returning
     * null.
     */
    public static LoginType getByValue(int value) {
        for (LoginType e : LoginType.values()) {
            if (value == e.getValue()) {
                return e;
            }
        }
        return PHONE;
    }
}

/*
 * Joins a QR code id and a client type into one string with a separator, and splits such a string
 * back into its parts.
 */
package com.vallezo.android.sdk.data.account.bean;

import com.vallezo.android.sdk.utils.StringUtils;

import java.io.Serializable;

public class LoginQrCode implements Serializable {

    public String qrcodeStr;
    private static final String SEPARATOR = "---";

    /**
     * Returns null for a null or empty id; a null clientType is appended as the text null.
     */
    public static String combineIdAndClient(String qrCodeId, String clientType) {
        if (StringUtils.isNullOrEmpty(qrCodeId)) {
            return null;
        }
        return qrCodeId + SEPARATOR + clientType;
    }

    /**
     * For "a---x" this returns ["a","x"]; trailing empty parts are dropped, so "a---" returns
     * ["a"].
     */
    public static String[] splitIdAndClient(String idAndClient) {
        if (StringUtils.isNullOrEmpty(idAndClient)) {
            return null;
        }
        return idAndClient.split(SEPARATOR);
    }
}

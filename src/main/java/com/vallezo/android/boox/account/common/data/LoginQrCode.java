/*
 * Parses a login QR code's text into its id, client type and optional host, all joined by "---".
 * Text that starts with "http" is not a login code and yields null, as does text with fewer than
 * two parts.
 */
package com.vallezo.android.boox.account.common.data;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.utils.ArraysUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.Serializable;

public class LoginQrCode implements Serializable {
    private static final String separator = "---";
    public String qrcodeId;
    public String clientType;
    public String host;

    public LoginQrCode() {

    }

    /**
     * Expects non-null data, since startsWith is called on it before any null check.
     */
    @Nullable
    public static LoginQrCode parse(String data) {
        if (data.startsWith("http")) {
            return null;
        }
        String[] elements = splitIdAndClient(data);
        if (ArraysUtils.isNullOrEmpty(elements) || elements.length < 2) {
            return null;
        }
        LoginQrCode loginQrCode = new LoginQrCode(elements[0], elements[1]);
        // For example "abc---app---h1" gives id "abc", client "app" and host "h1"; "abc---app---"
        // gives only two parts because split drops trailing empty strings, so host stays null.
        if (elements.length >= 3) {
            loginQrCode.host = elements[2];
        }
        return loginQrCode;
    }

    /**
     * Returns null for null or empty data; otherwise the parts between "---" separators.
     */
    public static String[] splitIdAndClient(String data) {
        if (StringUtils.isNullOrEmpty(data)) {
            return null;
        }
        return data.split(separator);
    }

    public LoginQrCode(String qrcodeId, String clientType) {
        this.qrcodeId = qrcodeId;
        this.clientType = clientType;
    }
}

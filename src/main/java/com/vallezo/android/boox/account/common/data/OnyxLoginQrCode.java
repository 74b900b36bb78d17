/*
 * Turns scanned QR text into a login code made of an id, a client type and an optional host, split
 * on "---". Returns null for text beginning with "http" or holding fewer than two parts.
 */
package com.vallezo.android.boox.account.common.data;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.utils.ArraysUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.Serializable;

public class OnyxLoginQrCode implements Serializable {
    private static final String separator = "---";
    public String qrcodeId;
    public String clientType;
    public String host;

    public OnyxLoginQrCode() {

    }

    /**
     * Data must be non-null, because startsWith runs on it before splitIdAndClient checks for null
     * or empty.
     */
    @Nullable
    public static OnyxLoginQrCode parse(String data) {
        if (data.startsWith("http")) {
            return null;
        }
        String[] elements = splitIdAndClient(data);
        if (ArraysUtils.isNullOrEmpty(elements) || elements.length < 2) {
            return null;
        }
        OnyxLoginQrCode loginQrCode = new OnyxLoginQrCode(elements[0], elements[1]);
        // "q1---pc" has two parts and leaves host null; "q1---pc---srv" has three and sets host to
        // "srv"; extra parts beyond the third are ignored.
        if (elements.length >= 3) {
            loginQrCode.host = elements[2];
        }
        return loginQrCode;
    }

    public static String[] splitIdAndClient(String data) {
        if (StringUtils.isNullOrEmpty(data)) {
            return null;
        }
        return data.split(separator);
    }

    public OnyxLoginQrCode(String qrcodeId, String clientType) {
        this.qrcodeId = qrcodeId;
        this.clientType = clientType;
    }
}

/*
 * Holds the temporary token returned after a QR code scan.
 */
package com.vallezo.android.boox.account.common.data;

public class QrCodeScanBean {

    private String tmpToken;

    public String getTmpToken() {
        return tmpToken;
    }

    public void setTmpToken(String tmpToken) {
        this.tmpToken = tmpToken;
    }
}

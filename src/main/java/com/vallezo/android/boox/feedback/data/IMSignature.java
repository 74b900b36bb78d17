/*
 * Holds the signature string returned by the IM signature request, which LoginTIMAction reads for
 * login.
 */
package com.vallezo.android.boox.feedback.data;

public class IMSignature {

    private String sig;

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }
}

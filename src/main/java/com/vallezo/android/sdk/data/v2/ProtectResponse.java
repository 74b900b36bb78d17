/*
 * Holds the message and result code of device protection responses.
 */
package com.vallezo.android.sdk.data.v2;

public class ProtectResponse {
    public static class data {
        public String email;
        public String mac;
        public int resetStatus;
    }

    public String message;
    public String result_code;
}

package com.vallezo.android.sdk.data;

/**
 * How a document is encrypted, as an int; 0 is not encrypted.
 */
public class EncryptionType {
    public static final int NONE = 0;

    public static boolean isEncrypted(int encryptionType) {
        return encryptionType != NONE;
    }
}

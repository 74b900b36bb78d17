package com.vallezo.android.sdk.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) for data the cloud sends hex-encoded, with a text key.
 */
public class AESEncryptUtils {

    /**
     * The hex content decrypted with key, as UTF-8 text.
     */
    public static String decrypt(String key, String hexContent) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(toByte(hexContent)), StandardCharsets.UTF_8);
    }

    /**
     * Hex text to bytes, two digits a byte.
     */
    public static byte[] toByte(String hex) {
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}

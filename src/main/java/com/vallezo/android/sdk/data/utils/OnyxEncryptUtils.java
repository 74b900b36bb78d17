/*
 * Unpacks and decrypts a string stored in a custom container: a 4-byte little-endian header size,
 * followed by 36-byte entries that each hold a 4-byte little-endian offset and 32 bytes of data.
 * decrypt sorts the entries by offset and joins their data, splits the result into a 32-byte key,
 * a 16-byte IV and the ciphertext, and hands these to aesDecrypt for AES in CBC mode without
 * padding.
 */
package com.vallezo.android.sdk.data.utils;

import com.vallezo.android.sdk.utils.AESEncryptUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class OnyxEncryptUtils {

    private static final String TRANSFORMATION = "AES_256/CBC/NoPadding";
    private static final int KEY_SIZE = 32;
    private static final int HEADER_ENTRY_SIZE = 4;
    private static final int ENTRY_SIZE = 36;
    private static final int BLOCK_KEY_SIZE = 32;
    private static final int IV_SIZE = 16;

    /**
     * Any failure, including a key of unsupported length or ciphertext whose length is not a
     * multiple of 16 bytes, is printed and yields null; since no padding is stripped, any filler
     * bytes remain in the returned UTF-8 string.
     */
    private static String aesDecrypt(final String key, final byte[] encryptedData, final byte[] ivData) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec ivSpec = new IvParameterSpec(ivData);
            cipher.init(Cipher.DECRYPT_MODE, createSecretKey(key), ivSpec);
            byte[] decryptedData = cipher.doFinal(encryptedData);
            return new String(decryptedData, "UTF8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The key bytes are the UTF-8 encoding of the string, so a 32-character ASCII key gives a
     * 256-bit key.
     */
    private static SecretKeySpec createSecretKey(String key) throws UnsupportedEncodingException {
        return new SecretKeySpec(key.getBytes("UTF8"), "AES");
    }

    public static String decrypt(String content) {
        // After conversion the byte count minus 4 must be a multiple of 36; otherwise the last
        // entry read runs past the end and the buffer throws.
        byte[] contentData = AESEncryptUtils.toByte(content);
        int length = contentData.length;
        ByteBuffer contentBuffer = ByteBuffer.wrap(contentData);
        byte[] bits = new byte[HEADER_ENTRY_SIZE];
        contentBuffer.get(bits, 0, HEADER_ENTRY_SIZE); // get the header size.
        int headerSize = ByteBuffer.wrap(bits).order(ByteOrder.LITTLE_ENDIAN).getInt();
        TreeMap<Integer, byte[]> headerMap = new TreeMap<>();
        for (int i = HEADER_ENTRY_SIZE; i < length; i += ENTRY_SIZE) {
            byte[] entryBytes = new byte[ENTRY_SIZE];
            contentBuffer.get(entryBytes, 0, ENTRY_SIZE);
            ByteBuffer entryBuffer = ByteBuffer.wrap(entryBytes);
            byte[] offsetBits = new byte[HEADER_ENTRY_SIZE];
            byte[] keyData = new byte[BLOCK_KEY_SIZE];
            entryBuffer.get(offsetBits, 0, HEADER_ENTRY_SIZE);
            entryBuffer.get(keyData, 0, BLOCK_KEY_SIZE);
            int offset = ByteBuffer.wrap(offsetBits).order(ByteOrder.LITTLE_ENDIAN).getInt();
            // The TreeMap keeps entries sorted by offset, and a repeated offset keeps only the
            // last entry's data.
            headerMap.put(offset, keyData);
        }
        // Taking away the 4 offset bytes of each entry leaves just the data bytes: 112 bytes hold
        // 3 entries, giving 112 - 4 - 12 = 96 = 3 × 32.
        int remainLength = length - HEADER_ENTRY_SIZE - headerMap.size() * HEADER_ENTRY_SIZE;
        int positionOffset = 0;
        byte[] remainBuffer = new byte[remainLength];
        // Blocks are concatenated in ascending offset order.
        for (Map.Entry<Integer, byte[]> entry : headerMap.entrySet()) {
            System.arraycopy(entry.getValue(), 0, remainBuffer, positionOffset, entry.getValue().length);
            positionOffset += BLOCK_KEY_SIZE;
        }
        ByteBuffer remainValueBuffer = ByteBuffer.wrap(remainBuffer);
        // The ciphertext follows the key and IV, and the last headerSize bytes are left unread:
        // with 96 bytes and a header size of 16, 96 - 32 - 16 - 16 = 32 bytes are decrypted.
        int contentLength = remainLength - BLOCK_KEY_SIZE - headerSize - IV_SIZE;
        byte[] secretKey = new byte[BLOCK_KEY_SIZE];
        byte[] ivData = new byte[IV_SIZE];
        byte[] text = new byte[contentLength];
        remainValueBuffer.get(secretKey, 0, BLOCK_KEY_SIZE);
        remainValueBuffer.get(ivData, 0, IV_SIZE);
        remainValueBuffer.get(text, 0, contentLength);
        return aesDecrypt(new String(secretKey, StandardCharsets.UTF_8), text, ivData);
    }
}

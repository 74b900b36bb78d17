/*
 * Encrypts and decrypts data with AES-GCM, using a key derived from a password with PBKDF2 and a
 * random 16-byte salt. Byte arrays are laid out as IV, then salt, then ciphertext with its 128-bit
 * tag, and decrypt reads exactly that layout. Files are instead streamed through the cipher, with
 * the IV and salt appended after the ciphertext, so in an encrypted file they sit at the end
 * rather than the front. Each encryption draws a fresh salt and IV.
 */
package com.vallezo.android.boox.common.utils;

import com.vallezo.android.sdk.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.ArrayUtils;

public class FeedbackEncryptor {
    private static final String AES_ALGORITHM = "AES";
    private static final String KEY_DERIVATION_ALGORITHM = "PBKDF2withHmacSHA1";
    private static final String CIPHER_TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int GCM_TAG_BITS = 128;
    private static final int SALT_LENGTH = 16;
    private static final int IV_LENGTH = 16;
    private static final int PBKDF_ITERATIONS = 65536;
    private static final int KEY_BITS = 256;
    /**
     * Read buffer for file streaming: 2 MiB.
     */
    private static final int STREAM_BUFFER_SIZE = 2 * 1024 * 1024;

    private static void streamEncryption(File sourceFile, File destFile, Cipher cipher) throws Exception {
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;

        try {
            // Closing this stream finishes the cipher and writes the GCM tag; flush alone does
            // not. The output is therefore complete only after the finally block has closed it.
            bos = new BufferedOutputStream(new CipherOutputStream(new FileOutputStream(destFile), cipher));
            bis = new BufferedInputStream(new FileInputStream(sourceFile));

            byte[] buf = new byte[STREAM_BUFFER_SIZE];
            int bytesRead;
            while ((bytesRead = bis.read(buf)) != -1) {
                bos.write(buf, 0, bytesRead);
            }
            bos.flush();
        } finally {
            // The cipher stream is closed here, before this method returns; encrypt appends the IV
            // and salt only afterwards, so they land after the tag.
            FileUtils.closeQuietly(bos);
            FileUtils.closeQuietly(bis);
        }
    }

    private static SecretKey deriveKey(char[] password, byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance(KEY_DERIVATION_ALGORITHM);
        PBEKeySpec spec = new PBEKeySpec(password, salt, PBKDF_ITERATIONS, KEY_BITS);
        SecretKey tmp = factory.generateSecret(spec);
        // The PBKDF2 output is rewrapped as an AES key so the AES cipher accepts it. The same
        // password and salt always yield the same 256-bit key.
        return new SecretKeySpec(tmp.getEncoded(), AES_ALGORITHM);
    }

    private static byte[] randomBytes(int length) {
        byte[] ba = new byte[length];
        new SecureRandom().nextBytes(ba);
        return ba;
    }


    public static byte[] decrypt(byte[] encrypted, String password) throws Exception {
        ByteBuffer bb = ByteBuffer.wrap(encrypted);
        byte[] iv = new byte[IV_LENGTH];
        // Input shorter than 32 bytes fails at these reads with a buffer underflow.
        bb.get(iv);
        byte[] salt = new byte[SALT_LENGTH];
        bb.get(salt);
        byte[] rest = new byte[bb.remaining()];
        bb.get(rest);
        SecretKey key = deriveKey(password.toCharArray(), salt);
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(GCM_TAG_BITS, iv));
        // A wrong password or altered data fails the tag check and throws instead of returning
        // data. For example, 100 input bytes leave 68 after the IV and salt, and removing the 16
        // tag bytes leaves 52 plain bytes.
        return cipher.doFinal(rest);
    }

    public static byte[] encrypt(byte[] plain, String password) throws Exception {
        byte[] salt = randomBytes(SALT_LENGTH);
        byte[] iv = randomBytes(IV_LENGTH);
        SecretKey key = deriveKey(password.toCharArray(), salt);
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(GCM_TAG_BITS, iv));
        byte[] encrypted = cipher.doFinal(plain);
        // Output length is 16 + 16 + plain length + 16, so 52 plain bytes give 100.
        return ByteBuffer.allocate(iv.length + salt.length + encrypted.length).put(iv).put(salt).put(encrypted).array();
    }

    public static void encryptFile(File sourceFile, File destFile, String password) throws Exception {
        encrypt(sourceFile, destFile, password);
    }

    /**
     * Encrypt file input stream to file output stream using password.
     *
     * @param sourceFile input file
     * @param destFile   output file
     * @param password   password used to encrypt input file
     * @throws Exception encryption failed
     */
    public static void encrypt(File sourceFile, File destFile, String password) throws Exception {
        byte[] salt = randomBytes(SALT_LENGTH);
        byte[] iv = randomBytes(IV_LENGTH);
        SecretKey key = deriveKey(password.toCharArray(), salt);
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(GCM_TAG_BITS, iv));
        streamEncryption(sourceFile, destFile, cipher);
        // Runs after the encrypted file is closed, so the file holds ciphertext, then the 16-byte
        // tag, the 16-byte IV and the 16-byte salt; its size is the source size plus 48.
        FileUtils.appendContentToFile(ArrayUtils.addAll(iv, salt), destFile);
    }
}

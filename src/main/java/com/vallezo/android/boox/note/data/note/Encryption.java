/*
 * Plain holder for a digest string and an integer encryption type; both setters return the
 * instance, so the two values can be set in one chained expression.
 */
package com.vallezo.android.boox.note.data.note;

public class Encryption {

    public String digest;
    public int encryptionType;

    public String getDigest() {
        return digest;
    }

    public int getEncryptionType() {
        return encryptionType;
    }

    public Encryption setDigest(String digest) {
        this.digest = digest;
        return this;
    }

    public Encryption setEncryptionType(int encryptionType) {
        this.encryptionType = encryptionType;
        return this;
    }
}

package com.vallezo.android.sdk.data.exception;

/**
 * A downloaded file whose checksum does not match the expected one.
 */
public class ChecksumException extends RuntimeException {
    public ChecksumException(String message) {
        super(message);
    }
}

package com.vallezo.android.sdk.data.common;

import com.vallezo.android.sdk.data.utils.ResultCode;

import java.net.SocketTimeoutException;

/**
 * A failure while loading or saving content, wrapping its cause.
 */
public class ContentException extends Exception {

    public ContentException(Throwable cause) {
        super(cause);
    }

    private ContentException(String message) {
        super(message, new Exception(message));
    }

    /**
     * An existing ContentException is returned as is; anything else is wrapped.
     */
    public static ContentException createException(Throwable throwable) {
        if (throwable instanceof ContentException) {
            return (ContentException) throwable;
        }
        return new ContentException(throwable);
    }

    public static ContentException timeoutException() {
        return new ContentException(new SocketTimeoutException("timeout"));
    }

    public static ContentException UrlInvalidException() {
        return new ContentException("url invalid");
    }

    public static ContentException FilePathInvalidException() {
        return new ContentException("file path invalid");
    }

    /**
     * The call could not reach the server or read its reply.
     */
    public static class NetworkException extends ContentException {
        public NetworkException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * The server answered with an error: its code and message.
     */
    public static class CloudException extends ContentException {
        private final ResultCode resultCode;

        public CloudException(ResultCode resultCode) {
            super(new Exception(resultCode.message));
            this.resultCode = resultCode;
        }

        public boolean isCloudSpaceNotEnough() {
            return resultCode.code == CloudNoteException.CLOUD_STORAGE_CAPACITY_FULL;
        }
    }
}

/*
 * Carries an error code and message from Couchbase operations. Callers can use it to tell
 * retryable server errors (codes 10500, 10503 and 26) from an invalid token (10401). It can also
 * strip the library's suffix from the message for display.
 */
package com.vallezo.android.boox.note.couch;

import com.vallezo.android.sdk.utils.StringUtils;

public class CouchError {

    public static final int REMOTE_ERROR = 26;
    public static final int HTTP_SERVICE_UNAVAILABLE_ERROR = 10503;
    public static final int INTERNAL_SERVER_ERROR = 10500;
    public static final int TOKEN_INVALID = 10401;
    private int code;
    private String message = "";

    private static final String LIBRARY_SUFFIX_MARKER = "(CouchbaseLite Android";

    public int getCode() {
        return code;
    }

    public CouchError setCode(int code) {
        this.code = code;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public CouchError setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getSimplifyMessage() {
        if (StringUtils.isNullOrEmpty(getMessage())) {
            return getMessage();
        }
        // Text from the marker onward is cut off only when the marker is found past index 0. For
        // example, "Timeout (CouchbaseLite Android …" becomes "Timeout ". A message that starts
        // with the marker is returned whole.
        final int suffixIndex = getMessage().indexOf(LIBRARY_SUFFIX_MARKER);
        return suffixIndex > 0 ? getMessage().substring(0, suffixIndex) : getMessage();
    }

    public boolean isNeedRetryError() {
        return getCode() == INTERNAL_SERVER_ERROR
                || getCode() == HTTP_SERVICE_UNAVAILABLE_ERROR
                || getCode() == REMOTE_ERROR;
    }

    public boolean isTokenInvalid() {
        return getCode() == TOKEN_INVALID;
    }

    @Override
    public String toString() {
        return "CouchError{" +
                "message='" + message + '\'' +
                ", code=" + code +
                '}';
    }
}

// Replaces Couchbase Lite 3.x CouchbaseLiteException: an error with the library's numeric codes
// (HTTP errors of a remote are 10000 + status, as in the library).
package com.couchbase.lite;

public class CouchbaseLiteException extends Exception {
    static final int NOT_FOUND = 7;
    static final int BUSY = 16;
    static final int NOT_OPEN = 20;
    static final int REMOTE_ERROR = 26;
    static final int NETWORK_BASE = 5000;
    static final int HTTP_BASE = 10000;

    private final int code;

    public CouchbaseLiteException(String message, int code) {
        super(message);
        this.code = code;
    }

    public CouchbaseLiteException(String message, int code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "CouchbaseLiteException{code=" + code + ", message=" + getMessage() + "}";
    }
}

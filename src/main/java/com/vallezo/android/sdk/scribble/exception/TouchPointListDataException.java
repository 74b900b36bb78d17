/*
 * Unchecked exception, so throwing it needs no throws clause. Each constructor passes its message,
 * cause and the suppression and stack trace flags straight through to RuntimeException.
 */
package com.vallezo.android.sdk.scribble.exception;

public class TouchPointListDataException extends RuntimeException {
    public TouchPointListDataException() {
    }

    public TouchPointListDataException(String message) {
        super(message);
    }

    public TouchPointListDataException(String message, Throwable cause) {
        super(message, cause);
    }

    public TouchPointListDataException(Throwable cause) {
        super(cause);
    }

    public TouchPointListDataException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}

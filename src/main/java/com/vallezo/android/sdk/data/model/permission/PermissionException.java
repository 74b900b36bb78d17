/*
 * Unchecked exception that carries one of the ExceptionCode values beside the usual message and
 * cause.
 */
package com.vallezo.android.sdk.data.model.permission;

public class PermissionException extends RuntimeException {

    /**
     * Every constructor leaves this at UNKNOWN_ERROR_CODE until setErrorCode is called.
     */
    private int errorCode = ExceptionCode.UNKNOWN_ERROR_CODE;

    public PermissionException() {
        super();
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns this so the code can be set in the same expression that builds the exception.
     */
    public PermissionException setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public PermissionException(String message) {
        super(message);
    }

    public PermissionException(String message, Throwable cause) {
        super(message, cause);
    }

    public PermissionException(Throwable cause) {
        super(cause);
    }



}

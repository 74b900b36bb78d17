/*
 * Checked exception that carries an integer error code and its own message string, plus static
 * predicates that test any Throwable for one code. Constructors that take a code log the new
 * exception through Debug.e, while the rest keep code at UNKNOWN_ERROR and do not log. The
 * predicates go through isSpecifiedCode, except isUploadLimitError, which repeats its logic
 * inline, so null and non-CloudNoteException throwables yield false.
 */
package com.vallezo.android.sdk.data.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.utils.Debug;

public class CloudNoteException extends Exception {

    /**
     * Default code for every constructor that does not take one.
     */
    public static final int UNKNOWN_ERROR = 1;

    public static final int NETWORK_OR_SERVER_ERROR = 2;
    public static final int EMAIL_IS_USED = -3;
    public static final int PHONE_IS_USED = -2;
    public static final int BOUND_DEVICES_COUNT_OUT_RANGE_ERROR = 405;
    public static final int DISABLE_UNBIND_ONLY_LOGIN_TYPE = 418;
    public static final int VERIFICATION_CODE_ERROR = 500;
    public static final int AUTH_ERROR = 600;
    public static final int TOKEN_INVALID = 401;

    public static final int FILE_OR_FOLDER_NAME_ERROR = 1000;
    public static final int FILE_OR_FOLDER_EXIST = 1001;
    public static final int CLOUD_STORAGE_CAPACITY_FULL = 1002;

    public static final int ONE_NOTE_ERROR_FILE_EXCEEDS_LIMIT = 20014;
    public static final int ONE_NOTE_SERVER_ERROR = 40001;
    public static final int ONE_NOTE_ERROR_UPLOAD_LIMIT = 30101;
    public static final int ONE_NOTE_ERROR_ENTITY_NAME_TOO_LONG = 20155;

    private int code = UNKNOWN_ERROR;
    /**
     * Kept apart from Throwable's message: the (int, String) constructor sets only this field,
     * setError can replace it later, and toString reads it.
     */
    private String errorMsg;

    @NonNull
    public String getError() {
        if (getCause() != null && getCause().getMessage() != null) {
            return getCause().getMessage();
        }

        if (getMessage() != null) {
            return getMessage();
        }
        return "";
    }

    public CloudNoteException() {
    }

    private void logError() {
        Debug.e(toString());
    }

    /**
     * Throwable(cause) sets the message to cause.toString(), but getError still prefers the
     * cause's own message over it.
     */
    public CloudNoteException(Throwable e) {
        super(e);
    }

    public CloudNoteException(String message) {
        super(message);
        this.errorMsg = message;
    }

    /**
     * Passes nothing to super, so getMessage() is null here and only errorMsg holds the text.
     */
    public CloudNoteException(int code, String error) {
        this.code = code;
        this.errorMsg = error;
        logError();
    }

    public CloudNoteException(String message, Throwable e, int code) {
        super(message, e);
        this.code = code;
        logError();
    }

    public CloudNoteException(Throwable e, int code) {
        super(e);
        this.code = code;
        logError();
    }

    public static CloudNoteException create(Throwable e) {
        return new CloudNoteException(e);
    }

    public static CloudNoteException create(int code, String error) {
        return new CloudNoteException(code, error);
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public static boolean isCloudNoteException(Throwable e) {
        if (e == null) {
            return false;
        }
        return e instanceof CloudNoteException;
    }

    public static boolean isTokenInvalid(@Nullable Throwable throwable) {
        return isSpecifiedCode(throwable, TOKEN_INVALID);
    }

    public static boolean isAuthError(@Nullable Throwable throwable) {
        return isSpecifiedCode(throwable, AUTH_ERROR);
    }

    /**
     * Compares against the literal 409, which has no named constant.
     */
    public static boolean isConflictError(@Nullable Throwable throwable) {
        return isSpecifiedCode(throwable, 409);
    }

    public static boolean isSpecifiedCode(Throwable e, int code) {
        // Null and other exception types fail this check, so every wrapper accepts null;
        // subclasses of CloudNoteException also pass.
        if (!isCloudNoteException(e)) {
            return false;
        }
        return ((CloudNoteException) e).code == code;
    }

    public static boolean isOneNoteServerError(@Nullable Throwable throwable) {
        return isSpecifiedCode(throwable, ONE_NOTE_SERVER_ERROR);
    }

    public static boolean isEntityNameTooLongError(@Nullable Throwable throwable) {
        return isSpecifiedCode(throwable, ONE_NOTE_ERROR_ENTITY_NAME_TOO_LONG);
    }

    public static boolean isFileExceedsLimitError(@Nullable Throwable throwable) {
        return isSpecifiedCode(throwable, ONE_NOTE_ERROR_FILE_EXCEEDS_LIMIT);
    }

    public static boolean isUploadLimitError(@Nullable Throwable throwable) {
        if (throwable instanceof CloudNoteException) {
            return ((CloudNoteException) throwable).code == ONE_NOTE_ERROR_UPLOAD_LIMIT;
        }
        return false;
    }

    @Override
    public String toString() {
        return new StringBuilder("error:").append(errorMsg)
                .append("  code:").append(code).toString();
    }
}

/*
 * Exception for cloud note requests with an integer code and an optional error message. Some
 * constructors log the exception on creation: the one taking a code and message, the one taking a
 * throwable and code, and the one taking a message, cause and code. The throwable-only and
 * no-argument constructors do not log and keep UNKNOWN_ERROR. The static predicates test any
 * throwable's code and return false for null or for other exception types.
 */
package com.vallezo.android.boox.common.exception;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.common.utils.Logger;

public class CloudNoteException extends Exception {
    public static final int UNKNOWN_ERROR = 1;
    /***
     * 邮件已被使用
     */
    public static final int EMAIL_IS_USED = -3;

    /**
     * 手机号已被使用
     */
    public static final int PHONE_IS_USED = -2;

    /**
     * 验证码错误
     */
    public static final int VERIFICATION_CODE_ERROR = 500;

    /**
     * token失效
     */
    public static final int TOKEN_INVALID = 401;

    /**
     * 验证签名失效
     */
    public static final int AUTH_ERROR = 600;

    /**
     * 绑定设备数量越界
     */
    public static final int BOUND_DEVICES_COUNT_OUT_RANGE_ERROR = 405;

    /**
     * 仅剩一种登录方式并且不能解绑状态时不允许解绑
     */
    public static final int DISABLE_UNBIND_ONLY_LOGIN_TYPE = 418;

    /**
     * 文件大小超过限制
     */
    public static final int ONE_NOTE_ERROR_FILE_EXCEEDS_LIMIT = 20014;

    /**
     * 文件名过长
     */
    public static final int ONE_NOTE_ERROR_ENTITY_NAME_TOO_LONG = 20155;
    /**
     * Stays UNKNOWN_ERROR unless a constructor with a code argument sets it.
     */
    private int code = UNKNOWN_ERROR;
    /**
     * Set only by the constructor that takes a code and message.
     */
    private String errorMsg;

    public static CloudNoteException create(Throwable actualException) {
        return new CloudNoteException(actualException);
    }

    public static CloudNoteException create(int code, String message) {
        return new CloudNoteException(code, message);
    }

    public static boolean isTokenInvalid(@Nullable Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        if (!(throwable instanceof CloudNoteException)) {
            return false;
        }
        // For example, a CloudNoteException created with code 401 gives true here.
        return ((CloudNoteException) throwable).code == TOKEN_INVALID;
    }

    public static boolean isAuthError(@Nullable Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        if (!(throwable instanceof CloudNoteException)) {
            return false;
        }
        return ((CloudNoteException) throwable).code == AUTH_ERROR;
    }

    /**
     * No separate null check is needed because instanceof is false for null.
     */
    public static boolean isEntityNameTooLongError(@Nullable Throwable throwable) {
        if (!(throwable instanceof CloudNoteException)) {
            return false;
        }
        return ((CloudNoteException) throwable).code == ONE_NOTE_ERROR_ENTITY_NAME_TOO_LONG;
    }

    public static boolean isFileExceedsLimitError(@Nullable Throwable throwable) {
        if (!(throwable instanceof CloudNoteException)) {
            return false;
        }
        return ((CloudNoteException) throwable).code == ONE_NOTE_ERROR_FILE_EXCEEDS_LIMIT;
    }

    public CloudNoteException(Throwable actualException) {
        super(actualException);
    }

    /**
     * Logged text shows errorMsg as null, because this constructor does not set it.
     */
    public CloudNoteException(Throwable actualException, int code) {
        super(actualException);
        this.code = code;
        logError();
    }

    public CloudNoteException(int code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
        logError();
    }

    public CloudNoteException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
        logError();
    }

    public CloudNoteException() {

    }

    private void logError() {
        Logger.e(toString());
    }

    /**
     * Prefers the cause's message, then this exception's own message, then "".
     */
    @NonNull
    public String getError() {
        if (getCause() != null) {
            return getCause().getMessage();
        } else if (getMessage() != null) {
            return getMessage();
        }
        return "";

    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        // Unlike getError, this uses only errorMsg and code and ignores the cause.
        return new StringBuilder("error:").append(errorMsg).append("  code:").append(code).toString();
    }
}

/*
 * Exception for account requests, carrying an integer code, an optional raw error string and the
 * cause. Every constructor ends in one private constructor, which logs the exception and tries to
 * parse the error string into an HttpErrorBody. getErrorMessage prefers the parsed body's message
 * over the raw string, and the is* predicates compare the code with the constants below.
 */
package com.vallezo.android.boox.common.exception;

import androidx.annotation.NonNull;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.common.data.HttpErrorBody;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;

public class AccountException extends Exception {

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
     * 参数为空判断
     */
    public static final int PARAMS_IS_EMPTY = -4;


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
     * Defaults to UNKNOWN_ERROR, but every constructor assigns it explicitly.
     */
    private int code = UNKNOWN_ERROR;

    /**
     * Filled only by logAndParseBody, from the error string.
     */
    private HttpErrorBody httpErrorBody;

    private final String error;

    /**
     * Shows a toast and returns true only for an AccountException; any other throwable, or null,
     * returns false without showing anything.
     */
    public static boolean toastAccountMessage(Throwable throwable) {
        if (throwable instanceof AccountException) {
            ToastUtils.show(((AccountException) throwable).getErrorMessage());
            return true;
        }
        return false;
    }

    /**
     * 创建一个默认unknown类型的统一异常
     */
    public static AccountException create(Throwable actualException) {
        return new AccountException(actualException);
    }

    /**
     * 无格式限制，手动创建错误
     */
    public static AccountException create(int code) {
        return new AccountException(code);
    }

    public static AccountException create(int code, String error) {
        return new AccountException(code, error);
    }

    /**
     * 包装原始错误
     */
    public AccountException(Throwable actualException, int code) {
        // The only public constructor; like create(Throwable), it leaves the message and the error
        // string null.
        this(null, actualException, code, null);
    }

    /**
     * Fields are assigned before logAndParseBody runs, so the logged text and the parsed body see
     * the final code and error.
     */
    private AccountException(String message, Throwable cause, int code, String error) {
        super(message, cause);
        this.code = code;
        this.error = error;
        logAndParseBody();
    }

    private AccountException(int code) {
        this(code, null);
    }

    private AccountException(int code, String error) {
        this(null, null, code, error);
    }

    private AccountException(Throwable actualException) {
        this(null, actualException, UNKNOWN_ERROR, null);
    }

    /**
     * Logging happens before parsing, so the log shows the raw error string rather than the parsed
     * body.
     */
    private void logAndParseBody() {
        Logger.e(toString());
        httpErrorBody = JSONUtils.parseObject(error, HttpErrorBody.class);
    }

    @NonNull
    public String getMsg() {
        // Converts a null superclass message to "".
        if (!StringUtils.isNullOrEmpty(getMessage())) {
            return getMessage();
        }
        return "";
    }

    @NonNull
    public String getCauseMsg() {
        // Gives the cause's own message, or "" when there is no cause.
        if (getCause() != null) {
            return getCause().getMessage();
        }
        return "";
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    /**
     * 获取错误信息
     */
    public String getErrorMessage() {
        // Falls back to the raw error string when nothing was parsed.
        if (httpErrorBody != null) {
            return httpErrorBody.message;
        }
        return error;
    }

    public HttpErrorBody getHttpErrorBody() {
        return httpErrorBody;
    }

    /**
     * True when the code is 500, the value of VERIFICATION_CODE_ERROR.
     */
    public boolean networkError500() {
        return code == VERIFICATION_CODE_ERROR;
    }

    public boolean isTokenInvalid() {
        return code == TOKEN_INVALID;
    }

    public boolean isAuthError() {
        return code == AUTH_ERROR;
    }

    public boolean isFileExceedsLimitError() {
        return code == ONE_NOTE_ERROR_FILE_EXCEEDS_LIMIT;
    }

    public boolean isEntityNameTooLongError() {
        return code == ONE_NOTE_ERROR_ENTITY_NAME_TOO_LONG;
    }

    public boolean isParamsEmpty() {
        return code == PARAMS_IS_EMPTY;
    }

    @Override
    public String toString() {
        // Four labelled lines: message, cause message, raw error, code.
        return new StringBuilder("message:").append(getMsg()).append("\n").append("cause:")
                .append(getCauseMsg()).append("\n").append("error:").append(error).append("\n")
                .append("code:").append(code).toString();
    }
}

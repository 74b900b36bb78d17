/*
 * General exception with an integer code, an optional error string and the cause. It works like
 * AccountException: each constructor passes through one private constructor that logs the
 * exception and tries to parse the error string into an HttpErrorBody. Code constants cover a
 * missing login, an unavailable network and empty parameters; two of them have predicates.
 */
package com.vallezo.android.boox.common.exception;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.common.data.HttpErrorBody;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;

public class CommonException extends Exception {

    public static final int UNKNOWN_ERROR = 1;

    public static final int ACCOUNT_IS_NOT_LOGIN = -2;

    public static final int NETWORK_IS_NOT_AVAILABLE = -3;

    /**
     * 参数为空判断
     */
    public static final int PARAMS_IS_EMPTY = -4;

    private int code = UNKNOWN_ERROR;

    private HttpErrorBody httpErrorBody;

    private String errorMsg;

    /**
     * 创建一个默认unknown类型的统一异常
     */
    public static CommonException create(Throwable actualException) {
        // Wraps a throwable with code UNKNOWN_ERROR and no error string.
        return new CommonException(actualException);
    }

    public static CommonException create(int code) {
        return new CommonException(code);
    }

    /**
     * 无格式限制，手动创建错误
     */
    public static CommonException create(int code, String errorMsg) {
        return new CommonException(code, errorMsg);
    }

    /**
     * 包装原始错误
     */
    public CommonException(Throwable actualException, int code) {
        this(null, actualException, code, null);
    }

    /**
     * All fields are set before logging, so toString reports the final code and error string.
     */
    private CommonException(String message, Throwable cause, int code, String errorMsg) {
        super(message, cause);
        this.code = code;
        this.errorMsg = errorMsg;
        logAndParseBody();
    }

    private CommonException(int code) {
        this(code, null);
    }

    private CommonException(int code, String errorMsg) {
        this(null, null, code, errorMsg);
    }

    private CommonException(Throwable actualException) {
        this(null, actualException, UNKNOWN_ERROR, null);
    }

    /**
     * The parsed body is stored separately, and errorMsg keeps the raw string.
     */
    private void logAndParseBody() {
        Logger.e(toString());
        httpErrorBody = JSONUtils.parseObject(errorMsg, HttpErrorBody.class);
    }

    @NonNull
    public String getMsg() {
        if (!StringUtils.isNullOrEmpty(getMessage())) {
            return getMessage();
        }
        return "";
    }

    @NonNull
    public String getCauseMsg() {
        if (getCause() != null) {
            return getCause().getMessage();
        }
        return "";

    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public HttpErrorBody getHttpErrorBody() {
        return httpErrorBody;
    }

    /**
     * True when the code equals NETWORK_IS_NOT_AVAILABLE (-3).
     */
    public boolean isNetworkAvailable() {
        return getCode() == NETWORK_IS_NOT_AVAILABLE;
    }

    public boolean isParamsEmpty() {
        return getCode() == PARAMS_IS_EMPTY;
    }

    @Override
    public String toString() {
        // Same four-line layout as AccountException: message, cause, error string and code.
        return new StringBuilder("message:").append(getMsg()).append("\n").append("cause:")
                .append(getCauseMsg()).append("\n").append("error:").append(errorMsg).append("\n")
                .append("code:").append(code).toString();
    }
}

package com.vallezo.android.sdk.cloud.common;

import com.vallezo.android.sdk.data.common.ContentException;
import com.vallezo.android.sdk.data.utils.ResultCode;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

/**
 * A cloud call that failed with a result code: the server's error reply, or a timeout (code 408).
 * Inside this class the simple name CloudException means the inherited
 * ContentException.CloudException, so this class is named in full.
 */
public class CloudException extends ContentException.CloudException {

    public static final int TIMEOUT_CODE = HttpURLConnection.HTTP_CLIENT_TIMEOUT;

    private final ResultCode resultCode;

    public CloudException(ResultCode resultCode) {
        super(resultCode);
        this.resultCode = resultCode;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public static com.vallezo.android.sdk.cloud.common.CloudException exceptionFromResultCode(ResultCode resultCode) {
        return new com.vallezo.android.sdk.cloud.common.CloudException(resultCode);
    }

    public static com.vallezo.android.sdk.cloud.common.CloudException timeoutException() {
        return exceptionFromResultCode(new ResultCode(TIMEOUT_CODE, "timeout"));
    }

    private static boolean hasCode(Throwable throwable, int code) {
        return throwable instanceof com.vallezo.android.sdk.cloud.common.CloudException
                && ((com.vallezo.android.sdk.cloud.common.CloudException) throwable).getResultCode().code == code;
    }

    /**
     * The server answered 404: what was asked for does not exist.
     */
    public static boolean isCloudNotFound(Throwable throwable) {
        return hasCode(throwable, HttpURLConnection.HTTP_NOT_FOUND);
    }

    /**
     * The call timed out, reported either as this class or as a socket timeout anywhere in the
     * cause chain.
     */
    public static boolean isTimeoutException(Throwable throwable) {
        for (Throwable t = throwable; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (hasCode(t, TIMEOUT_CODE) || t instanceof SocketTimeoutException) {
                return true;
            }
        }
        return false;
    }
}

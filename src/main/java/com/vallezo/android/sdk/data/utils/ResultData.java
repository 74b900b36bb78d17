/*
 * Holds a typed payload together with the code and message inherited from ResultCode. create and
 * the ResultCode constructor copy only that status and leave data null.
 */
package com.vallezo.android.sdk.data.utils;

public class ResultData<T> extends ResultCode {

    // original object type.
    public T data;

    public ResultData() {
    }

    public ResultData(T data) {
        this.data = data;
    }

    public static <T> ResultData<T> create(ResultCode response) {
        return new ResultData<>(response);
    }

    public T getData() {
        return data;
    }

    public ResultData(ResultCode response) {
        message = response.message;
        code = response.code;
    }
}

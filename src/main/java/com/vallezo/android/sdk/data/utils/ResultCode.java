package com.vallezo.android.sdk.data.utils;

import com.alibaba.fastjson.JSON;

import retrofit2.Response;

/**
 * The code and message a cloud reply carries. Code 0 (also an absent result_code) is success.
 */
public class ResultCode extends com.vallezo.android.sdk.data.account.bean.ResultCode {

    public ResultCode() {
    }

    public ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccessful() {
        return isSuccess();
    }

    /**
     * Reads the code and message of a reply: from its error body when that is a JSON result,
     * otherwise the HTTP status and its message.
     */
    public static ResultCode parseResponse(Response<?> response) {
        ResultCode resultCode = null;
        try {
            if (response.errorBody() != null) {
                resultCode = JSON.parseObject(response.errorBody().string(), ResultCode.class);
            }
        } catch (Exception ignored) {
        }
        if (resultCode == null || resultCode.code == 0) {
            String message = resultCode != null && resultCode.message != null ? resultCode.message : response.message();
            resultCode = new ResultCode(response.code(), message);
        }
        return resultCode;
    }
}

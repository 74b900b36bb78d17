package com.vallezo.android.sdk.cloud.data;

/**
 * The code and message of a cloud reply, as the cloud layer names it: the data layer's ResultCode.
 */
public class ResultCode extends com.vallezo.android.sdk.data.utils.ResultCode {

    public ResultCode() {
    }

    public ResultCode(int code, String message) {
        super(code, message);
    }
}

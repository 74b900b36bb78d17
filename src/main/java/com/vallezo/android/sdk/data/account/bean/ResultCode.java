/*
 * Holds a result code and a message; fastjson reads the code from result_code, and isSuccess
 * accepts only zero.
 */
package com.vallezo.android.sdk.data.account.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ResultCode {
    @JSONField(name = "result_code")
    public int code;
    public String message;

    public boolean isSuccess() {
        return code == 0;
    }
}

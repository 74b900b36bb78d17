/*
 * Generic reply wrapper that pairs a payload with its result code and a token expiry.
 */
package com.vallezo.android.sdk.data.account.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class DataResponse<T> {
    public T data;
    /**
     * fastjson fills this field from the JSON key result_code.
     */
    @JSONField(name = "result_code")
    public int resultCode;
    public long tokenExpiredAt;

    /**
     * Treats tokenExpiredAt as epoch seconds, so 1000 becomes 1,000,000 ms; a zero value gives the
     * epoch itself.
     */
    public Date getTokenExpiredAtDate() {
        return new Date(tokenExpiredAt * 1000);
    }
}

/*
 * Carries a message and a result code from a bind reply; the getter and setter named result_code
 * give the bean property that name while the field stays resultCode.
 */
package com.vallezo.android.boox.wxapi.data;

public class BindWxResponse {
    private String message;
    private String resultCode;

    public String getMessage() {
        return message;
    }

    public String getResult_code() {
        return resultCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult_code(String resultCode) {
        this.resultCode = resultCode;
    }
}

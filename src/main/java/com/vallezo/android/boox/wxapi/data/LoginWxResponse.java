/*
 * Holds a single token string behind a plain getter and setter.
 */
package com.vallezo.android.boox.wxapi.data;

public class LoginWxResponse {
    private String token ;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

/*
 * Plain holder for an email and password, whose setters return the object so calls can be chained.
 */
package com.vallezo.android.sdk.data.model;

public class EmailLoginBody {

    public String email;
    public String password;

    public EmailLoginBody setEmail(String email) {
        this.email = email;
        return this;
    }

    public EmailLoginBody setPassword(String password) {
        this.password = password;
        return this;
    }
}

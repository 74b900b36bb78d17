/*
 * Holds the id, name and provider of a linked profile, as returned by bindAccount; each setter
 * returns this so that calls can be chained.
 */
package com.vallezo.android.sdk.data.account.bean;

public class AccountProfile {
    public String id;
    public String name;
    public String provider;

    public AccountProfile setName(String name) {
        this.name = name;
        return this;
    }

    public AccountProfile setProvider(String provider) {
        this.provider = provider;
        return this;
    }

    public AccountProfile setId(String id) {
        this.id = id;
        return this;
    }
}

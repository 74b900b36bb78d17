/*
 * Holds an account's id, email and display name behind plain getters and setters with no
 * validation; each field stays null until it is set.
 */
package com.vallezo.android.sdk.data.account.bean;

public class DropBoxAccount {
    private String id;
    private String email;
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }
}

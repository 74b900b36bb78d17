/*
 * Holds login and unlogin limit values for one named target, with a timestamp that turns stale
 * after 24 hours.
 */
package com.vallezo.android.sdk.data.model.permission;

public class UseLimitInfoBean {

    private static final long EXPIRED_TIME = 24 * 60 * 60 * 1000;

    public int login;
    public int unlogin;
    public String name;
    public String target;

    private long updateAt;

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public boolean isOutOfDate() {
        return System.currentTimeMillis() - updateAt > EXPIRED_TIME;
    }

}

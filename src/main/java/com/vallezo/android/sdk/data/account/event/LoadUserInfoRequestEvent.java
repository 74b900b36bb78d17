/*
 * Reports the outcome of loading user info. success starts as true, so a failure must call
 * setSuccess(false) and can attach the throwable.
 */
package com.vallezo.android.sdk.data.account.event;

public class LoadUserInfoRequestEvent {
    public boolean success = true;
    public Throwable throwable;

    public LoadUserInfoRequestEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public LoadUserInfoRequestEvent setThrowable(Throwable throwable) {
        this.throwable = throwable;
        return this;
    }
}

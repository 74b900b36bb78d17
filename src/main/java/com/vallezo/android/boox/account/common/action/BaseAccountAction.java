/*
 * Base for the account screens' Rx actions, giving each one the shared AccountBundle, its local
 * account provider and two schedulers: one for cloud calls, one for work. The account token is
 * read from the bundle when the action is built and read again lazily if it is still null.
 */
package com.vallezo.android.boox.account.common.action;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.LocalAccountProvider;
import com.vallezo.android.boox.common.rx.RxCloudManager;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Scheduler;

public abstract class BaseAccountAction<T> extends RxBaseAction<T> {

    /**
     * Public and mutable, so a caller may set the token directly or through setToken.
     */
    public String token;

    public BaseAccountAction() {
        setToken(getBundle().getAccountToken());
    }

    public LocalAccountProvider getAccountProvider() {
        return getBundle().getLocalAccountProvider();
    }

    public AccountBundle getBundle() {
        return AccountBundle.getInstance();
    }

    public Scheduler getCloudScheduler() {
        return RxCloudManager.sharedInstance().getCloudScheduler();
    }

    /**
     * A null token is fetched again from the bundle, so a token that was missing when the action
     * was built can still be picked up later.
     */
    public String getToken() {
        if (token == null) {
            setToken(getBundle().getAccountToken());
        }
        return token;
    }

    /**
     * Returns the observeOn scheduler of the bundle's work scheduler, not a subscribeOn one.
     */
    public Scheduler getWorkScheduler() {
        return getBundle().getWorkScheduler().getObserveOn();
    }

    public BaseAccountAction<T> setToken(String token) {
        this.token = token;
        return this;
    }
}

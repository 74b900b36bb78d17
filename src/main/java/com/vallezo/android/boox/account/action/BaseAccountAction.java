/*
 * Gives account actions the account manager, local provider and schedulers from the AccountBundle
 * singleton, plus an auth token.
 */
package com.vallezo.android.boox.account.action;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.AccountManager;
import com.vallezo.android.boox.account.LocalAccountProvider;
import com.vallezo.android.boox.common.rx.RxCloudManager;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Scheduler;

public abstract class BaseAccountAction<T> extends RxBaseAction<T> {

    public String token;

    public AccountManager getAccountManager() {
        return getBundle().getAccountManager();
    }

    public LocalAccountProvider getAccountProvider() {
        return getBundle().getLocalAccountProvider();
    }

    public AccountBundle getBundle() {
        return AccountBundle.getInstance();
    }

    /**
     * Cloud calls use RxCloudManager's shared scheduler, while local work uses the account
     * manager's own work scheduler.
     */
    public Scheduler getCloudScheduler() {
        return RxCloudManager.sharedInstance().getCloudScheduler();
    }

    public Scheduler getWorkScheduler() {
        return getAccountManager().getWorkScheduler();
    }

    /**
     * The token is read from the bundle once, when the action is built, and a later setToken
     * replaces it; because setToken can be overridden, a subclass override already runs here.
     */
    public BaseAccountAction() {
        setToken(getBundle().getAccountToken());
    }

    public BaseAccountAction setToken(String token) {
        this.token = token;
        return this;
    }
}

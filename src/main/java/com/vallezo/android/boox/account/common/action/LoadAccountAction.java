/*
 * Emits the account held by the shared AccountBundle, read on the work scheduler, and never emits
 * null. It runs without a wakelock.
 */
package com.vallezo.android.boox.account.common.action;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;

import io.reactivex.Observable;

public class LoadAccountAction extends BaseAccountAction<OnyxAccountModel> {

    public LoadAccountAction() {
        setUseWakelock(false);
    }

    /**
     * When the bundle has no account, a new empty model is returned so subscribers always get a
     * value.
     */
    private OnyxAccountModel resolveAccount(AccountBundle bundle) {
        OnyxAccountModel account = bundle.getAccount();
        if (account == null) {
            account = new OnyxAccountModel();
        }
        return account;
    }

    @Override
    public Observable<OnyxAccountModel> create() {

        // The bundle instance is captured at assembly time, but getAccount is only read once the
        // map runs on the work scheduler.
        return Observable.just(AccountBundle.getInstance())
                .observeOn(getWorkScheduler())
                .map(this::resolveAccount);
    }
}

/*
 * Emits the current account from the AccountBundle singleton on the work scheduler, falling back
 * to a new empty OnyxAccountModel when the bundle holds none, so subscribers never receive null.
 */
package com.vallezo.android.boox.account.action;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.model.OnyxAccountModel;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

public class LoadAccountAction extends BaseAccountAction<OnyxAccountModel> {

    public LoadAccountAction() {
        this.setUseWakelock(false);
    }

    private Scheduler selectScheduler(AccountBundle bundle) {
        return getWorkScheduler();
    }

    private OnyxAccountModel resolveAccount(AccountBundle bundle) {
        OnyxAccountModel account = bundle.getAccount();
        if (account == null) {
            account = new OnyxAccountModel();
        }
        return account;
    }


    @Override
    public Observable<OnyxAccountModel> create() {
        // The singleton is captured when create() runs, but its account is read only when the
        // chain reaches resolveAccount.
        AccountBundle bundle = AccountBundle.getInstance();

        return Observable.just(bundle).observeOn(selectScheduler(bundle))
                .map(this::resolveAccount);
    }
}

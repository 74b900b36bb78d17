/*
 * Refreshes the signed-in account from the cloud. On the cloud scheduler it sends the bundle's
 * current token in LoadUserInfoRequest. It then merges the returned cloud user into the bundle's
 * account via CloudOnyxAccount.updateAccountModel, stores the result back with saveAccount and
 * emits it.
 */
package com.vallezo.android.boox.account.action;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.bean.CloudOnyxAccount;
import com.vallezo.android.boox.account.model.OnyxAccountModel;
import com.vallezo.android.boox.account.request.LoadUserInfoRequest;

import io.reactivex.Observable;

public class LoadUserInfoAction extends BaseAccountAction<OnyxAccountModel> {

    /**
     * Writes the model into the AccountBundle singleton and returns the same instance, so it can
     * serve as a map step.
     */
    public static OnyxAccountModel saveAccount(final OnyxAccountModel accountModel) throws Exception {
        AccountBundle.getInstance().updateAccount(accountModel);
        return accountModel;
    }

    @Override
    public Observable<OnyxAccountModel> create() {
        return Observable.just(new LoadUserInfoRequest()).observeOn(getCloudScheduler())
                .map(request -> request.setToken(AccountBundle.getInstance().getAccountToken()).execute())
                .map(cloudUser -> CloudOnyxAccount.updateAccountModel(
                        AccountBundle.getInstance().getAccount(), cloudUser))
                .map(LoadUserInfoAction::saveAccount);
    }

}

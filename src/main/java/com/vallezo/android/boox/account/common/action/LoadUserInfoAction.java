/*
 * Fetches the user's profile from the cloud with the bundle's current token, merges it into the
 * bundle's stored account, and saves the merged model back through the bundle. All three steps run
 * in order on the cloud scheduler, and the saved model is what subscribers receive.
 */
package com.vallezo.android.boox.account.common.action;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.model.CloudOnyxAccount;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.account.common.request.LoadUserInfoRequest;

import io.reactivex.Observable;

public class LoadUserInfoAction extends BaseAccountAction<OnyxAccountModel> {

    /**
     * Public and static so other code can save a model the same way; it returns the same model,
     * which lets it be used directly as a map step.
     */
    public static OnyxAccountModel saveAccount(OnyxAccountModel accountModel) throws Exception {
        AccountBundle.getInstance().updateAccount(accountModel);
        return accountModel;
    }

    @Override
    public Observable<OnyxAccountModel> create() {
        // The token is read from the bundle when the request runs, not when the action was built,
        // so a token changed in the meantime is used.
        return Observable.just(new LoadUserInfoRequest())
                .observeOn(getCloudScheduler())
                .map(req -> req.setToken(AccountBundle.getInstance().getAccountToken()).execute())
                .map(account -> CloudOnyxAccount.updateAccountModel(AccountBundle.getInstance().getAccount(), account))
                .map(LoadUserInfoAction::saveAccount);
    }
}

/*
 * Sends edited account fields to the cloud and turns the reply into a new account model. Callers
 * set the token and the UpdateAccountInfo through the fluent setters before create is called. The
 * request runs on the cloud scheduler, and the result is delivered on the Android main thread.
 */
package com.vallezo.android.boox.account.me.action;

import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.account.common.model.CloudOnyxAccount;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.account.me.data.UpdateAccountInfo;
import com.vallezo.android.boox.account.me.request.UpdateInfoRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UpdateAccountAction extends BaseAccountAction<OnyxAccountModel> {
    private UpdateAccountInfo accountInfo;
    private String accountToken;

    public UpdateAccountAction() {
        setUseWakelock(false);
    }

    @Override
    public Observable<OnyxAccountModel> create() {
        // Without a token no observable is built and null is returned, so callers of create must
        // handle a null result.
        if (accountToken == null) {
            return null;
        }
        return Observable.just(accountToken)
                .observeOn(getCloudScheduler())
                .map(this::requestAccountUpdate)
                .map(this::toAccountModel)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fills a new, empty OnyxAccountModel from the cloud reply rather than modifying the cached
     * account, so only fields present in the reply are set.
     */
    private OnyxAccountModel toAccountModel(CloudOnyxAccount cloudOnyxAccount) {
        return CloudOnyxAccount.updateAccountModel(new OnyxAccountModel(), cloudOnyxAccount);
    }

    private CloudOnyxAccount requestAccountUpdate(String token) throws Exception {
        return new UpdateInfoRequest()
                .setToken(token)
                .setUpdateAccountInfoBean(accountInfo)
                .execute();
    }

    public UpdateAccountAction setAccountInfoBean(UpdateAccountInfo accountInfoBean) {
        accountInfo = accountInfoBean;
        return this;
    }

    public UpdateAccountAction setAccountToken(String accountToken) {
        this.accountToken = accountToken;
        return this;
    }
}

/*
 * Turns a cloud account into a local account model, stores it as logged in through the local
 * account provider, and saves the model's new unique id as the active account document id. The
 * cloud account and the provider must be set before execute; the login type defaults to 0 if
 * setLoginType is not called.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.account.LocalAccountProvider;
import com.vallezo.android.boox.account.bean.CloudOnyxAccount;
import com.vallezo.android.boox.account.model.OnyxAccountModel;
import com.vallezo.android.boox.common.data.model.BaseModel;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.sdk.rx.RxBaseRequest;

public class LoginOnyxAccountRequest extends RxBaseRequest<OnyxAccountModel> {

    private int loginType = 0;

    public LoginOnyxAccountRequest setCloudOnyxAccount(CloudOnyxAccount cloudOnyxAccount) {
        this.cloudOnyxAccount = cloudOnyxAccount;
        return this;
    }

    private CloudOnyxAccount cloudOnyxAccount;

    public LoginOnyxAccountRequest setLocalAccountProvider(LocalAccountProvider localAccountProvider) {
        this.localAccountProvider = localAccountProvider;
        return this;
    }

    private LocalAccountProvider localAccountProvider;

    public LoginOnyxAccountRequest setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    @Override
    public OnyxAccountModel execute() throws Exception {
        // A missing cloud account or provider throws code -4 before anything is stored.
        if (cloudOnyxAccount == null || localAccountProvider == null) {
            throw AccountException.create(-4);
        }
        // Fields are copied into a fresh model, so nothing from an earlier stored model carries
        // over. The token, login type and unique id are then set on top.
        OnyxAccountModel accountModel = CloudOnyxAccount.updateAccountModel(
                new OnyxAccountModel(),
                cloudOnyxAccount);
        accountModel.setToken(cloudOnyxAccount.token);
        accountModel.setLoginType(loginType);
        // Every execution generates a new unique id, even when the same cloud account logs in
        // again.
        accountModel.setUniqueId(BaseModel.generateUniqueId());
        localAccountProvider.logIn(accountModel);
        localAccountProvider.release();
        // The active id is saved only after logIn and release return, so a logIn that throws
        // leaves the previously saved active id untouched.
        MMKVHelper.saveActiveAccountDocId(accountModel.getUniqueId());

        return accountModel;
    }
}

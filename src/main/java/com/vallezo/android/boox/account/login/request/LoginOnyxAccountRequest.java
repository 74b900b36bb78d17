/*
 * Turns a cloud account into a local account model, logs it in through the local account provider
 * and records it as the active account. Both the cloud account and the provider must be set before
 * execute; otherwise it throws an AccountException with code -4. The login type defaults to the
 * phone value unless setLoginType changes it.
 */
package com.vallezo.android.boox.account.login.request;

import com.vallezo.android.boox.account.common.LocalAccountProvider;
import com.vallezo.android.boox.account.common.model.CloudOnyxAccount;
import com.vallezo.android.boox.account.common.model.LoginType;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.common.data.model.BaseModel;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.sdk.rx.RxBaseRequest;

public class LoginOnyxAccountRequest extends RxBaseRequest<OnyxAccountModel> {
    private CloudOnyxAccount cloudAccount;
    private LocalAccountProvider localAccountProvider;
    /**
     * Default used when the caller never calls setLoginType.
     */
    private int loginType = LoginType.PHONE.getValue();

    public LoginOnyxAccountRequest setCloudOnyxAccount(CloudOnyxAccount cloudAccount) {
        this.cloudAccount = cloudAccount;
        return this;
    }

    public LoginOnyxAccountRequest setLocalAccountProvider(LocalAccountProvider localAccountProvider) {
        this.localAccountProvider = localAccountProvider;
        return this;
    }

    public LoginOnyxAccountRequest setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    @Override
    public OnyxAccountModel execute() throws Exception {
        if (cloudAccount == null || localAccountProvider == null) {
            throw AccountException.create(-4);
        }
        // Copies the cloud fields into a fresh model first, then sets the token, login type and
        // unique id on top of them.
        OnyxAccountModel accountModel = CloudOnyxAccount.updateAccountModel(new OnyxAccountModel(), cloudAccount);
        accountModel.setToken(cloudAccount.token);
        accountModel.setLoginType(loginType);
        // Each execute generates a new unique id, even for the same cloud account.
        accountModel.setUniqueId(BaseModel.generateUniqueId());
        localAccountProvider.logIn(accountModel);
        localAccountProvider.release();
        // Saved after logIn, so the active id names the model the provider has just received.
        MMKVHelper.saveActiveAccountDocId(accountModel.getUniqueId());
        return accountModel;
    }
}

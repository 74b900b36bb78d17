/*
 * Refreshes the locally logged-in account from the cloud user-info endpoint. It reads the account
 * from the injected provider and fetches the profile with that account's own token. It then merges
 * the reply into the model, sets the model's token expiry, and writes it back through the same
 * provider. When nobody is logged in, it returns without making a network call.
 */
package com.vallezo.android.sdk.data.account.request.cloud;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.account.bean.CloudOnyxAccount;
import com.vallezo.android.sdk.data.account.bean.DataResponse;
import com.vallezo.android.sdk.data.common.CloudNoteException;
import com.vallezo.android.sdk.data.model.account.OnyxAccountModel;
import com.vallezo.android.sdk.data.provider.account.AccountProviderBase;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import retrofit2.Response;

public class LoadUserInfoRequest extends BaseCloudRequest {
    /**
     * Must be set before execute, because it is both the source of the logged-in account and the
     * place where the updated model is saved.
     */
    private AccountProviderBase accountProvider;

    public LoadUserInfoRequest(@Nullable CloudManager parent) {
        super(parent);
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        OnyxAccountModel account = accountProvider.getLoggedInAccount();
        if (account == null) {
            return;
        }
        Response<DataResponse<CloudOnyxAccount>> response = ServiceFactory.getAccountService(parent.getCloudConf()
                .getApiBase()).userInfo(getBearerToken(account.getToken())).execute();
        if (!response.isSuccessful()) {
            throw new CloudNoteException(response.code(), response.errorBody().string());
        }
        CloudOnyxAccount.updateAccountModel(account, response.body().data);
        // The expiry comes from the response wrapper, not from the account data merged just above.
        account.setTokenExpiredAt(response.body().getTokenExpiredAtDate());
        accountProvider.updateAccount(account);
    }

    public LoadUserInfoRequest setAccountProvider(AccountProviderBase accountProvider) {
        this.accountProvider = accountProvider;
        return this;
    }
}

/*
 * Fetches the logged-in user's cloud storage figures from the account service and keeps the parsed
 * result for the caller. execute takes the account from the account provider, then makes a
 * blocking Retrofit call with that account's bearer token and the recalculate flag, and stores the
 * response's data payload. Call setRecalculate or setAccountProvider before the request runs, and
 * read getUserStorageBean after it finishes.
 */
package com.vallezo.android.sdk.data.account.request.cloud;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.account.bean.DataResponse;
import com.vallezo.android.sdk.data.common.CloudNoteException;
import com.vallezo.android.sdk.data.model.account.OnyxAccountModel;
import com.vallezo.android.sdk.data.model.account.UserStorageBean;
import com.vallezo.android.sdk.data.provider.account.AccountProviderBase;
import com.vallezo.android.sdk.data.provider.account.RemoteAccountProvider;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import retrofit2.Response;

/**
 * 获取云端用户存储空间信息
 */

public class UpdateUserStorageRequest extends BaseCloudRequest {

    private boolean recalculate; // 该接口是否需要刷新容量信息，默认false
    /**
     * Stays null until execute gets a successful response, because a failed call throws before
     * this is assigned.
     */
    private UserStorageBean userStorageBean;

    /**
     * Defaults to the remote provider. setAccountProvider replaces it, which changes where the
     * logged-in account and its token come from.
     */
    private AccountProviderBase accountProvider = new RemoteAccountProvider();

    public UpdateUserStorageRequest(@Nullable CloudManager parent) {
        super(parent);
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        final OnyxAccountModel account = accountProvider.getLoggedInAccount();
        // With no logged-in account there is no token to send, so execution stops before any
        // network call is made.
        if (account == null) {
            throw new Exception("null account logged");
        }
        Response<DataResponse<UserStorageBean>> response = ServiceFactory.getAccountService(parent.getCloudConf().getApiBase()).getUserStorageLeft(getBearerToken(account.getToken()), recalculate).execute();
        if (!response.isSuccessful()) {
            // On a non-2xx status, the HTTP code and the error body text are passed into
            // CloudNoteException.
            throw new CloudNoteException(response.code(), response.errorBody().string());
        }
        userStorageBean = response.body().data;
    }

    public UserStorageBean getUserStorageBean() {
        return userStorageBean;
    }

    public UpdateUserStorageRequest setAccountProvider(AccountProviderBase accountProvider) {
        this.accountProvider = accountProvider;
        return this;
    }

    public UpdateUserStorageRequest setRecalculate(boolean recalculate) {
        this.recalculate = recalculate;
        return this;
    }
}

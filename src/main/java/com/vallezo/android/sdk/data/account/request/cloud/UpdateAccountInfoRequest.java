/*
 * Sends a new nickname to the account service under the given token. On success it copies the
 * nickname into the cached local account and saves that account through the account provider. The
 * nickname travels in an UpdateAccountInfoBean body. A non-2xx reply throws a CloudNoteException
 * with the status and error body, and skips the local update.
 */
package com.vallezo.android.sdk.data.account.request.cloud;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.account.AccountDataBundle;
import com.vallezo.android.sdk.data.account.bean.UpdateAccountInfoBean;
import com.vallezo.android.sdk.data.common.CloudNoteException;
import com.vallezo.android.sdk.data.provider.account.AccountProviderBase;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.StringUtils;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class UpdateAccountInfoRequest extends BaseCloudRequest {
    private String token;
    private String nickName;

    public UpdateAccountInfoRequest(@Nullable CloudManager parent) {
        super(parent);
    }

    private AccountDataBundle getAccountDataBundle() {
        return AccountDataBundle.getInstance();
    }

    private AccountProviderBase getAccountProvider() {
        return getAccountDataBundle().getAccountProvider();
    }

    /**
     * A blank or null nickname is not written locally, but the cached account is still saved. With
     * no cached account, nothing happens.
     */
    private void updateLocalAccount() {
        if (getAccountDataBundle().getOnyxAccount() == null) {
            return;
        }
        if (StringUtils.isNotBlank(nickName)) {
            getAccountDataBundle().getOnyxAccount().setNickname(nickName);
        }
        getAccountProvider().updateAccount(getAccountDataBundle().getOnyxAccount());
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        // The bean is built even when the nickname is blank, so the server receives whatever value
        // was set.
        UpdateAccountInfoBean data = new UpdateAccountInfoBean().setNickname(nickName);
        Response<ResponseBody> response = ServiceFactory.getAccountService(getCloudManager().getCloudConf()
                .getApiBase()).updateAccountInfo(getBearerToken(token), data).execute();
        if (!response.isSuccessful()) {
            throw new CloudNoteException(response.code(), response.errorBody().string());
        }
        updateLocalAccount();
    }

    public UpdateAccountInfoRequest setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public UpdateAccountInfoRequest setToken(String token) {
        this.token = token;
        return this;
    }
}

/*
 * Binds a WeChat account using a code and state pair. If an account model was supplied, it then
 * refreshes that model's WeChat data and token expiry from the user-info endpoint and saves the
 * model through the account provider. execute reads the token from the database once and reuses it
 * for both calls, so the bind and the refresh use the same credentials. A failing HTTP status, or
 * a result code that does not report success, throws before any local update happens.
 */
package com.vallezo.android.sdk.data.account.request.cloud;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.account.AccountDataBundle;
import com.vallezo.android.sdk.data.account.bean.CloudOnyxAccount;
import com.vallezo.android.sdk.data.account.bean.DataResponse;
import com.vallezo.android.sdk.data.account.bean.ResultCode;
import com.vallezo.android.sdk.data.model.account.OnyxAccountModel;
import com.vallezo.android.sdk.data.provider.account.AccountProviderBase;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import java.io.IOException;

import retrofit2.Response;

public class BindWechatRequest extends BaseCloudRequest {
    private String code;
    private String state;
    private OnyxAccountModel accountModel;

    /**
     * Holds the result code of the last bind; it is set only by execute and is still held after
     * execute returns.
     */
    private ResultCode result;

    public BindWechatRequest(@Nullable CloudManager parent) {
        super(parent);
    }

    private AccountDataBundle getAccountDataBundle() {
        return AccountDataBundle.getInstance();
    }

    /**
     * Skipped when no account model was set. A non-2xx user-info reply is ignored without an
     * error, so the bind still counts as done while the local model keeps its old WeChat data.
     */
    private void refreshAccount(String token) throws IOException {
        if (accountModel == null) {
            return;
        }
        Response<DataResponse<CloudOnyxAccount>> response = ServiceFactory.getAccountService(getCloudManager().getCloudConf().getApiBase())
                .userInfo(getBearerToken(token)).execute();
        if (response.isSuccessful()) {
            accountModel.setWechat(response.body().data.wechat);
            accountModel.setTokenExpiredAt(response.body().getTokenExpiredAtDate());
            getAccountProvider().updateAccount(accountModel);
        }
    }

    private AccountProviderBase getAccountProvider() {
        return getAccountDataBundle().getAccountProvider();
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        String tokenFromDB = AccountDataBundle.getTokenFromDB();
        Response<DataResponse<ResultCode>> response = ServiceFactory.getAccountService(getCloudManager().getCloudConf().getApiBase())
                .bindWechat(getBearerToken(tokenFromDB), code, state).execute();
        if (!response.isSuccessful()) {
            throw new Exception(response.errorBody().string());
        }
        // A successful HTTP status is not enough: the body carries its own result code, and when
        // that code reports failure its message becomes the exception text.
        result = response.body().data;
        if (!result.isSuccess()) {
            throw new Exception(result.message);
        }
        refreshAccount(tokenFromDB);
    }

    public BindWechatRequest setAccountModel(OnyxAccountModel accountModel) {
        this.accountModel = accountModel;
        return this;
    }

    public BindWechatRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public BindWechatRequest setState(String state) {
        this.state = state;
        return this;
    }
}

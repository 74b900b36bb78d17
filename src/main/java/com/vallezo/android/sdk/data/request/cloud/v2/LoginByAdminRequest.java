/*
 * Logs in with a caller-supplied admin account in two network steps and keeps the resulting
 * account. `requestToken` exchanges the account for a token, stores it on the `CloudManager` and
 * registers it as a bearer header for the API base. `fetchAccount` then loads the account profile,
 * which only happens once a non-empty token came back. `execute` runs this chain and leaves the
 * outcome for `getNeoAccount`.
 */
package com.vallezo.android.sdk.data.request.cloud.v2;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.v2.AuthToken;
import com.vallezo.android.sdk.data.model.v2.BaseAuthAccount;
import com.vallezo.android.sdk.data.model.v2.NeoAccountBase;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.StringUtils;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class LoginByAdminRequest extends BaseCloudRequest {

    private NeoAccountBase account;
    private BaseAuthAccount authAccount;

    public LoginByAdminRequest(CloudManager parent, BaseAuthAccount authAccount) {
        super(parent);
        this.authAccount = authAccount;
    }

    /**
     * Returns null with no network call when no auth account was given, and null when the response
     * is unsuccessful, so callers must treat null as "not logged in".
     */
    private AuthToken requestToken(final Context context, final CloudManager parent) throws Exception {
        if (authAccount == null) {
            return null;
        }

        AuthToken token = null;
        Response<AuthToken> response = executeCall(ServiceFactory.getContentService(parent.getCloudConf().getApiBase()).getAccountToken(authAccount));
        if (response.isSuccessful()) {
            token = response.body();
            parent.setToken(token.token);
            // The header is registered before `login` moves on to `fetchAccount`, whose
            // `getAccount` call passes no token of its own.
            updateTokenHeader(parent);
        }
        return token;
    }

    /**
     * On a successful response the body is parsed with fastjson, the token and its `expires_in`
     * are copied onto the account, and `parseName` runs on it; any other status yields null.
     */
    private NeoAccountBase fetchAccount(final CloudManager parent, final AuthToken authToken) throws Exception {
        NeoAccountBase accountBase = null;
        Response<ResponseBody> response = executeCall(ServiceFactory.getContentService(parent.getCloudConf().getApiBase()).getAccount());
        if (response.isSuccessful()) {
            String json = response.body().string();
            accountBase = JSON.parseObject(json, NeoAccountBase.class);
            if (authToken != null) {
                accountBase.setAuthToken(authToken.token, authToken.expires_in);
            }
            NeoAccountBase.parseName(accountBase);
        }
        return accountBase;
    }

    private void updateTokenHeader(final CloudManager parent) {
        // A blank token registers no header, so no empty "Bearer " value is ever sent.
        if (StringUtils.isNotBlank(parent.getToken())) {
            ServiceFactory.addRetrofitTokenHeader(parent.getCloudConf().getApiBase(),
                    "authorization", "Bearer " + parent.getToken());
        }
    }

    /**
     * Stops before the account call unless a token with non-empty text was returned.
     */
    private NeoAccountBase login(final Context context, final CloudManager parent) throws Exception {
        AuthToken authToken = requestToken(context, parent);
        if (authToken == null || StringUtils.isNullOrEmpty(authToken.token)) {
            return null;
        }
        return fetchAccount(parent, authToken);
    }

    @Override

    public void execute(final CloudManager parent) throws Exception {
        account = login(getContext(), parent);
    }

    /**
     * Null until `execute` has run, and also after any failed step.
     */
    public NeoAccountBase getNeoAccount() {
        return account;
    }
}

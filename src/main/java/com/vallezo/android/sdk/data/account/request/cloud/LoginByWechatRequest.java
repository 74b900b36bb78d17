/*
 * Exchanges a WeChat authorization code for a session token through the account service's OAuth
 * endpoint, and keeps the token for getSessionToken. A null or empty code makes execute return at
 * once, leaving the session token null. A non-2xx reply throws a CloudNoteException with the HTTP
 * status and the error body.
 */
package com.vallezo.android.sdk.data.account.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.account.bean.SessionTokenBean;
import com.vallezo.android.sdk.data.common.CloudNoteException;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Response;

public class LoginByWechatRequest extends BaseCloudRequest {

    private String code;
    private String sessionToken;

    public LoginByWechatRequest(CloudManager parent) {
        super(parent);
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        if (StringUtils.isNullOrEmpty(code)) {
            return;
        }
        // Unlike the other requests here, the call goes through executeCall from the base class
        // instead of calling execute on the call directly.
        Response<SessionTokenBean> response = executeCall(ServiceFactory.getAccountService(parent
                .getCloudConf().getApiBase()).getOAuthAccount(code));
        if (!response.isSuccessful()) {
            throw new CloudNoteException(response.code(), response.errorBody().string());
        }
        sessionToken = response.body().sessionToken;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public LoginByWechatRequest setCode(String code) {
        this.code = code;
        return this;
    }
}

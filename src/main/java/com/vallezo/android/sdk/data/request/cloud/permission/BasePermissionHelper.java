/*
 * Base for permission-service helpers. It supplies the bearer token, builds the service client and
 * holds the in-flight call so setAbort can cancel it. Subclasses pass their call to setCall before
 * executing it.
 */
package com.vallezo.android.sdk.data.request.cloud.permission;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.account.OnyxAccountModel;
import com.vallezo.android.sdk.data.provider.account.AccountProviderBase;
import com.vallezo.android.sdk.data.v1.OnyxUserPermissionService;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import retrofit2.Call;

public class BasePermissionHelper {

    private OnyxAccountModel accountModel;
    private Call call;
    private AccountProviderBase accountProvider;
    private CloudManager manager;

    public BasePermissionHelper(AccountProviderBase accountProvider, CloudManager manager) {
        this.accountProvider = accountProvider;
        this.manager = manager;
    }

    public String getBearerToken(String accessToken) {
        return "Bearer " + accessToken;
    }

    public CloudManager getCloudManager() {
        return manager;
    }

    public OnyxUserPermissionService getPermissionService() {
        // A fresh client is requested on every call, pointed at the API base of the configuration
        // reached through useSendToBooxConf rather than getCloudConf on the manager itself.
        return ServiceFactory.getPermissionService(getCloudManager().useSendToBooxConf().getCloudConf().getApiBase());
    }

    public String loadToken() {
        String accessToken = null;
        // An account set explicitly through the setter takes priority over the provider's
        // logged-in account; with neither, null is returned instead of a header.
        OnyxAccountModel account = accountModel != null ? accountModel : accountProvider.getLoggedInAccount();
        if (account != null) {
            accessToken = getBearerToken(account.getToken());
        }
        return accessToken;
    }

    /**
     * Does nothing until setCall has stored a call; otherwise cancels only the latest stored one.
     */
    public void setAbort() {
        if (call != null) {
            call.cancel();
        }
    }

    public BasePermissionHelper setCall(Call call) {
        this.call = call;
        return this;
    }

    public BasePermissionHelper setOnyxAccountModel(OnyxAccountModel onyxAccountModel) {
        this.accountModel = onyxAccountModel;
        return this;
    }

}

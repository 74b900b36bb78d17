/*
 * Binds an external account of a given type to the signed-in user. It posts the serialized profile
 * to the account service, authorized with the token stored in the local database. Callers set the
 * type and the profile through the chained setters before execute runs. A non-2xx reply becomes an
 * Exception carrying the error body text, while success only writes a debug log.
 */
package com.vallezo.android.sdk.data.account.request.cloud;

import android.util.Log;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.account.AccountDataBundle;
import com.vallezo.android.sdk.data.account.bean.AccountProfile;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.JSONUtils;

import retrofit2.Response;

public class BindAccountRequest extends BaseCloudRequest {

    private AccountProfile profile;
    private String type;

    private static final String TAG = BindAccountRequest.class.getSimpleName();

    public BindAccountRequest(@Nullable CloudManager manager) {
        super(manager);
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        // The profile is turned into a JSON string here, so the service receives it as text rather
        // than as a structured object.
        Response<AccountProfile> response = ServiceFactory.getAccountService(parent.getCloudConf()
                .getApiBase()).bindAccount(getBearerToken(AccountDataBundle.getTokenFromDB()), type,
                JSONUtils.toJson(profile)).execute();
        if (!response.isSuccessful()) {
            throw new Exception(response.errorBody().string());
        }
        Log.d(TAG, type + ": bind success");
    }

    public BindAccountRequest setProfile(AccountProfile profile) {
        this.profile = profile;
        return this;
    }

    public BindAccountRequest setType(String type) {
        this.type = type;
        return this;
    }
}

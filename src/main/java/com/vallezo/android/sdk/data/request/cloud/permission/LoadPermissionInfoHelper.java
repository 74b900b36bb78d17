/*
 * Loads permission information for the current account and device model, optionally narrowed by
 * tag, and keeps the parsed body for getResponse.
 */
package com.vallezo.android.sdk.data.request.cloud.permission;

import android.os.Build;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.permission.PermissionException;
import com.vallezo.android.sdk.data.model.permission.PermissionInfoResponse;
import com.vallezo.android.sdk.data.provider.account.AccountProviderBase;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.utils.Debug;

import retrofit2.Call;
import retrofit2.Response;

public class LoadPermissionInfoHelper extends BasePermissionHelper {

    private PermissionInfoResponse response;
    private String tag;

    public LoadPermissionInfoHelper(AccountProviderBase accountProvider, CloudManager manager) {
        super(accountProvider, manager);
    }

    public void execute() throws Exception {
        Call<PermissionInfoResponse> call = getPermissionService().loadPermissionInfo(loadToken(), Build.MODEL, tag);
        // The call is stored before it runs so that setAbort, called from another thread, can
        // cancel it while it blocks.
        setCall(call);
        Response<PermissionInfoResponse> response = RetrofitUtils.executeCall(call);
        this.response = response.body();
        // A missing body, as on an error status, is logged from the error body and turned into a
        // PermissionException with error code 3; a null token from loadToken is still sent as is.
        if (this.response == null) {
            if (response.errorBody() != null) {
                Debug.e(LoadPermissionInfoHelper.class, response.errorBody().string());
            }
            throw new PermissionException().setErrorCode(3);
        }
    }

    public PermissionInfoResponse getResponse() {
        return response;
    }

    public LoadPermissionInfoHelper setTag(String tag) {
        this.tag = tag;
        return this;
    }
}

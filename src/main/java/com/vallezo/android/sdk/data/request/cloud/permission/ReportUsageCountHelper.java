/*
 * Reports how many times a permission was used for the current account and device model.
 * setPermission and setCount are applied before execute, and the server's reply is kept for
 * getResponse.
 */
package com.vallezo.android.sdk.data.request.cloud.permission;

import android.os.Build;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.permission.PermissionException;
import com.vallezo.android.sdk.data.model.permission.PermissionReportResponse;
import com.vallezo.android.sdk.data.provider.account.AccountProviderBase;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.utils.Debug;

import retrofit2.Call;
import retrofit2.Response;

public class ReportUsageCountHelper extends BasePermissionHelper {

    private PermissionReportResponse response;
    private String permission;
    private int count;

    public ReportUsageCountHelper(AccountProviderBase accountProvider, CloudManager manager) {
        super(accountProvider, manager);
    }

    public void execute() throws Exception {
        // A count of zero or less sends nothing and leaves response as it was, so getResponse
        // gives null on a fresh helper; for example setCount(0) skips the call entirely.
        if (count <= 0) {
            return;
        }
        Call<PermissionReportResponse> call = getPermissionService().reportUsageCount(loadToken(), Build.MODEL, permission, count);
        // Stored before running so setAbort can cancel the blocking request.
        setCall(call);
        Response<PermissionReportResponse> response = RetrofitUtils.executeCall(call);
        this.response = response.body();
        // With no body, the error body is logged and a PermissionException with code 3 is thrown.
        if (this.response == null) {
            if (response.errorBody() != null) {
                Debug.e(ReportUsageCountHelper.class, response.errorBody().string());
            }
            throw new PermissionException().setErrorCode(3);
        }
    }

    public PermissionReportResponse getResponse() {
        return response;
    }

    public ReportUsageCountHelper setCount(int count) {
        this.count = count;
        return this;
    }

    public ReportUsageCountHelper setPermission(String permission) {
        this.permission = permission;
        return this;
    }
}

/*
 * Sends an installation-id binding to the content service, but only when the device is on Wi-Fi,
 * the binding reports itself valid and a MAC address can be read. execute runs these checks with
 * the request's own context and then records whether the reply was 2xx. isResultSuccess reads
 * false both when a check skips the call and when the server rejects it.
 */
package com.vallezo.android.sdk.data.request.cloud.v2;

import android.content.Context;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.v2.InstallationIdBinding;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class BindingInfoSaveRequest extends BaseCloudRequest {

    private boolean saveSuccess;
    private InstallationIdBinding binding;

    public BindingInfoSaveRequest(CloudManager cloudManager, InstallationIdBinding binding) {
        super(cloudManager);
        this.binding = binding;
    }

    private void saveBindingInfo(Context context, CloudManager parent) throws Exception {
        // A skipped call leaves saveSuccess at its earlier value, false on a fresh instance, so
        // callers cannot tell a skip from a rejection.
        if (!NetworkUtil.isWiFiConnected(context) || !binding.checkBindingInfoValid()) {
            return;
        }
        // The MAC address is only checked here and not sent; the request body is the binding
        // object alone.
        if (StringUtils.isNullOrEmpty(NetworkUtil.getMacAddress(context))) {
            return;
        }
        Call<Void> call = ServiceFactory.getContentService(parent.getCloudConf().getApiBase()).updateInstallationIdByMac(binding);
        Response<Void> response = executeCall(call);
        saveSuccess = response.isSuccessful();
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        saveBindingInfo(getContext(), parent);
    }

    public boolean isResultSuccess() {
        return saveSuccess;
    }
}

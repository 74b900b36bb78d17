/*
 * Asks the content service to create an account from a device binding container and keeps the
 * account it returns. The container is fixed in the constructor, and execute uses the parent
 * manager's API base. getAccount returns null before execute runs.
 */
package com.vallezo.android.sdk.data.request.cloud.v2;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.v2.DeviceBindContainer;
import com.vallezo.android.sdk.data.model.v2.NeoAccountBase;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import retrofit2.Call;
import retrofit2.Response;

public class AccountCreateByDeviceRequest extends BaseCloudRequest {

    private NeoAccountBase account;
    private DeviceBindContainer deviceBindContainer;

    public AccountCreateByDeviceRequest(CloudManager cloudManager, DeviceBindContainer deviceBindContainer) {
        super(cloudManager);
        this.deviceBindContainer = deviceBindContainer;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        Call<NeoAccountBase> call = ServiceFactory.getContentService(parent.getCloudConf().getApiBase()).createUserByDevice(deviceBindContainer);
        Response<NeoAccountBase> response = RetrofitUtils.executeCall(call);
        // On a non-2xx reply, account keeps its earlier value (null on a fresh instance) and
        // nothing is thrown, so callers must null-check getAccount instead of catching an
        // exception.
        if (response.isSuccessful()) {
            account = response.body();
        }
    }

    public NeoAccountBase getAccount() {
        return account;
    }

}

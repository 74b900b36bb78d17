/*
 * Binds an existing account, identified by its _id, to a device through the content service. It
 * records only whether the reply was 2xx. The account and device are fixed in the constructor,
 * execute uses the parent manager's API base, and isSuccessResult stays false until an execute
 * succeeds.
 */
package com.vallezo.android.sdk.data.request.cloud.v2;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.v2.DeviceBind;
import com.vallezo.android.sdk.data.model.v2.NeoAccountBase;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import retrofit2.Call;
import retrofit2.Response;

public class AccountBindByDeviceRequest extends BaseCloudRequest {

    private NeoAccountBase account;
    private DeviceBind deviceBind;
    private boolean bindSuccess = false;

    public AccountBindByDeviceRequest(CloudManager cloudManager, NeoAccountBase account, DeviceBind deviceBind) {
        super(cloudManager);
        this.account = account;
        this.deviceBind = deviceBind;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        Call<Void> call = ServiceFactory.getContentService(parent.getCloudConf().getApiBase()).bindUserByDevice(account._id, deviceBind);
        Response<Void> response = RetrofitUtils.executeCall(call);
        // The response body is ignored. A non-2xx status sets false here instead of throwing.
        bindSuccess = response.isSuccessful();
    }

    public boolean isSuccessResult() {
        return bindSuccess;
    }

}

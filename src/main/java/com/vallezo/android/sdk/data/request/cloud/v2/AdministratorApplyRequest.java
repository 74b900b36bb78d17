/*
 * Submits an administrator application model to the content service and records whether the reply
 * was 2xx. The model is fixed in the constructor, and execute uses the parent manager's API base.
 * isApplySuccess stays false until an execute succeeds.
 */
package com.vallezo.android.sdk.data.request.cloud.v2;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.v2.AdminApplyModel;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import retrofit2.Call;
import retrofit2.Response;

public class AdministratorApplyRequest extends BaseCloudRequest {

    private AdminApplyModel applyModel;
    private boolean applySuccess = false;

    public AdministratorApplyRequest(CloudManager cloudManager, AdminApplyModel applyModel) {
        super(cloudManager);
        this.applyModel = applyModel;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        Call<Void> call = ServiceFactory.getContentService(parent.getCloudConf().getApiBase()).applyAdminRequest(applyModel);
        Response<Void> response = RetrofitUtils.executeCall(call);
        // The response body is ignored. A non-2xx status sets false instead of throwing.
        applySuccess = response.isSuccessful();
    }

    public boolean isApplySuccess() {
        return applySuccess;
    }

}

/*
 * Asks the cloud service to start phone verification for one number and parses the reply into a
 * `VerifyResult`.
 */
package com.vallezo.android.sdk.data.request.cloud.v2;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.v2.VerifyResult;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.utils.JSONObjectParseUtils;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * @description: phone verify request
 **/
public class PhoneVerifyRequest extends BaseCloudRequest {
    private VerifyResult verifyResult;
    private String phoneNumber;

    public PhoneVerifyRequest(CloudManager parent, String phoneNumber) {
        super(parent);
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        Response<ResponseBody> response = RetrofitUtils
                .executeCall(ServiceFactory.getContentService(parent.getCloudConf()
                        .getApiBase()).applyPhoneVerify(phoneNumber));
        if (response.isSuccessful()) {
            String json = response.body().string();
            verifyResult = JSONObjectParseUtils.parseObject(json, VerifyResult.class);
        }
    }

    public VerifyResult getVerifyResult() {
        return verifyResult;
    }
}

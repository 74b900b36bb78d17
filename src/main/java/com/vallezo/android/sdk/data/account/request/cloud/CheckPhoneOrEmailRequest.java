/*
 * Asks the account service whether a phone number or email is already registered, and stores the
 * answer for isUsed to read after execute. Either setter or both may be called, and both fields
 * are passed to the service as they stand. A non-2xx reply throws with the error body text.
 */
package com.vallezo.android.sdk.data.account.request.cloud;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.account.bean.CheckPhoneOrEmailBody;
import com.vallezo.android.sdk.data.account.bean.DataResponse;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import retrofit2.Response;

public class CheckPhoneOrEmailRequest extends BaseCloudRequest {
    private String phone;
    private String email;
    /**
     * Stays false until a successful execute copies the service's used flag. Reading it before
     * execute, or after a failed one, therefore reports false.
     */
    private boolean used;


    public CheckPhoneOrEmailRequest(@Nullable CloudManager parent) {
        super(parent);
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        Response<DataResponse<CheckPhoneOrEmailBody>> response = ServiceFactory.getAccountService(getCloudManager().getCloudConf()
                .getApiBase()).checkPhoneOrEmail(phone, email).execute();
        if (!response.isSuccessful()) {
            throw new Exception(response.errorBody().string());
        }
        used = response.body().data.used;
    }

    public boolean isUsed() {
        return used;
    }

    public CheckPhoneOrEmailRequest setEmail(String email) {
        this.email = email;
        return this;
    }

    public CheckPhoneOrEmailRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

}

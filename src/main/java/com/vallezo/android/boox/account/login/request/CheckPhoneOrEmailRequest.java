/*
 * Asks the account service about a phone number or email and returns the reply body with its used
 * flag. Callers set a phone with an area code, or an email, through chained setters before
 * execute. No field is checked for empty values, so null values go to the service as they are.
 */
package com.vallezo.android.boox.account.login.request;

import com.vallezo.android.boox.account.login.data.CheckPhoneOrEmailBody;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import retrofit2.Response;

public class CheckPhoneOrEmailRequest extends RxBaseRequest<CheckPhoneOrEmailBody> {

    private String phone;
    private String areaCode;
    private String email;

    public CheckPhoneOrEmailRequest setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public CheckPhoneOrEmailRequest setEmail(String email) {
        this.email = email;
        return this;
    }

    public CheckPhoneOrEmailRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public CheckPhoneOrEmailBody execute() throws Exception {

        CommonUtils.isNetworkAvailable();
        // A non-2xx status is raised as an error; all three fields are sent as set and the
        // wrapper's data field is returned.
        Response<ResultData<CheckPhoneOrEmailBody>> response = CloudBooxServiceFactory.getAccountService().checkPhoneOrEmail(phone, areaCode,email).execute();
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        // body() is read only after the success check, because Retrofit fills body() only for 2xx
        // replies and otherwise puts the content in errorBody().
        ResultData<CheckPhoneOrEmailBody> data = response.body();
        return data.data;
    }
}

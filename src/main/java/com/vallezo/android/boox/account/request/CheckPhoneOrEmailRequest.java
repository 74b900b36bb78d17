/*
 * Asks the account service about a phone number, its area code and an email, each set through a
 * chainable setter that returns the same instance. The result is the service's
 * CheckPhoneOrEmailBody. None of the three values is validated locally, so any left unset are
 * passed as null.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.account.bean.CheckPhoneOrEmailBody;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import retrofit2.Response;

public class CheckPhoneOrEmailRequest extends RxBaseRequest<CheckPhoneOrEmailBody> {
    private String areaCode;
    private String email;
    private String phone;

    public CheckPhoneOrEmailRequest() {
    }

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

    /**
     * Like the gift card requests, a non-2xx status becomes an AccountException; otherwise the
     * body's data field is returned.
     */
    @Override
    public CheckPhoneOrEmailBody execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        // The service takes phone first, then area code, then email, which is not the field order.
        // Keep this mapping if fields or setters are rearranged. The Retrofit call blocks until
        // the reply arrives.
        Response<ResultData<CheckPhoneOrEmailBody>> response = CloudBooxServiceFactory.getAccountService()
                .checkPhoneOrEmail(phone, areaCode, email).execute();
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        return response.body().data;
    }
}

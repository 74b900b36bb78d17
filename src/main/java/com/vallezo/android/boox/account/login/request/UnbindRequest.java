/*
 * Removes a phone number or email from an account and returns the updated account as a local
 * model. Chained setters supply the token, phone-or-email, code and area code, and none of them is
 * checked before sending. A non-2xx status raises an AccountException with the HTTP code and the
 * error body.
 */
package com.vallezo.android.boox.account.login.request;

import com.vallezo.android.boox.account.common.model.CloudOnyxAccount;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import retrofit2.Response;

public class UnbindRequest extends RxBaseRequest<OnyxAccountModel> {

    private String token;
    private String phoneOrEmail;
    private String code;
    private String areaCode;

    public UnbindRequest setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public UnbindRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public UnbindRequest setPhoneOrEmail(String phoneOrEmail) {
        this.phoneOrEmail = phoneOrEmail;
        return this;
    }

    public UnbindRequest setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public OnyxAccountModel execute() throws Exception {
        CommonUtils.isNetworkAvailable();
        Response<ResultData<CloudOnyxAccount>> response = CloudBooxServiceFactory.getAccountService()
                .removePhoneOrEmail(token,phoneOrEmail, code, areaCode).execute();
        if (!response.isSuccessful()) {
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        ResultData<CloudOnyxAccount> resultData = response.body();
        // Copies the reply into a fresh model. Unlike LoginOnyxAccountRequest, it sets no token,
        // login type or unique id, and stores nothing locally.
        return CloudOnyxAccount.updateAccountModel(new OnyxAccountModel(), resultData.data);
    }
}

/*
 * Removes a phone number or email from the account through the cloud account service, confirmed
 * with a verification code. The updated account comes back as a fresh local OnyxAccountModel. The
 * setters supply the token, identifier, code and area code; execute makes one synchronous call.
 */
package com.vallezo.android.boox.account.request;

import com.vallezo.android.boox.account.bean.CloudOnyxAccount;
import com.vallezo.android.boox.account.model.OnyxAccountModel;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import retrofit2.Response;

public class UnbindRequest extends RxBaseRequest<OnyxAccountModel> {

    private String areaCode;

    private String code;

    private String phoneOrEmail;

    private String token;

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
        // The token is sent raw, without a bearer prefix. The arguments go in the order token,
        // identifier, code, area code.
        Response<ResultData<CloudOnyxAccount>> response = CloudBooxServiceFactory.getAccountService()
                .removePhoneOrEmail(token, phoneOrEmail, code, areaCode).execute();
        if (!response.isSuccessful()) {
            // An error status throws with the HTTP code and the server's error text, so body() is
            // read only on success.
            throw AccountException.create(response.code(), response.errorBody().string());
        }
        ResultData<CloudOnyxAccount> body = response.body();

        // Unlike LoginOnyxAccountRequest, no token, login type or unique id is set afterwards, so
        // the model holds only what updateAccountModel copies from the cloud account.
        return CloudOnyxAccount.updateAccountModel(new OnyxAccountModel(), body.data);
    }
}

/*
 * Changes the phone number or email on the account in two server calls. First it checks that the
 * new value is not already registered. Then it submits the value with its verification code and
 * area code under the given token. Only when both calls succeed is the value copied into the
 * cached local account, which is then saved through the account provider. The phone flag picks
 * both which query slot the check uses and which local field is written.
 */
package com.vallezo.android.sdk.data.account.request.cloud;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.account.AccountDataBundle;
import com.vallezo.android.sdk.data.account.CloudAccountService;
import com.vallezo.android.sdk.data.account.bean.CheckPhoneOrEmailBody;
import com.vallezo.android.sdk.data.account.bean.DataResponse;
import com.vallezo.android.sdk.data.common.CloudNoteException;
import com.vallezo.android.sdk.data.provider.account.AccountProviderBase;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class UpdatePhoneOrEmailRequest extends BaseCloudRequest {
    private String token;
    private String phoneOrEmail;
    private String verificationCode;
    private String areaCode;
    /**
     * Defaults to false, so without setPhone(true) the value is both checked and stored as an
     * email.
     */
    private boolean phone;

    public UpdatePhoneOrEmailRequest(@Nullable CloudManager parent) {
        super(parent);
    }

    private void checkPhoneOrEmailUsed() throws CloudNoteException, IOException {
        CloudAccountService accountService = ServiceFactory.getAccountService(getCloudManager()
                .getCloudConf().getApiBase());
        // The value goes in the phone slot when phone is true and in the email slot otherwise, and
        // the other slot is null. For example, phone set to false sends null as the phone and the
        // value as the email.
        Response<DataResponse<CheckPhoneOrEmailBody>> response = accountService.checkPhoneOrEmail(phone ? phoneOrEmail : null, !phone ? phoneOrEmail : null).execute();
        if (!response.isSuccessful()) {
            throw new CloudNoteException(response.code(), response.errorBody().string());
        }
        if (response.body().data.used) {
            // A value already in use throws with code -2 for a phone and -3 for an email. These
            // negative codes keep it apart from the positive HTTP statuses thrown just above.
            throw new CloudNoteException(phone ? -2 : -3, "phone or email is used");
        }
    }

    private AccountDataBundle getAccountDataBundle() {
        return AccountDataBundle.getInstance();
    }

    private AccountProviderBase getAccountProvider() {
        return getAccountDataBundle().getAccountProvider();
    }

    private void updateLocalAccount() {
        if (getAccountDataBundle().getOnyxAccount() == null) {
            return;
        }
        if (phone) {
            getAccountDataBundle().getOnyxAccount().setPhone(phoneOrEmail);
        } else {
            getAccountDataBundle().getOnyxAccount().setEmail(phoneOrEmail);
        }
        getAccountProvider().updateAccount(getAccountDataBundle().getOnyxAccount());
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        // The check runs first, so a value that is already registered stops the request before the
        // update call is made or the local account is touched.
        checkPhoneOrEmailUsed();

        Response<ResponseBody> response = ServiceFactory.getAccountService(getCloudManager().getCloudConf()
                .getApiBase()).updatePhoneOrEmail(getBearerToken(token), phoneOrEmail, verificationCode, areaCode).execute();
        if (!response.isSuccessful()) {
            throw new CloudNoteException(response.code(), response.errorBody().string());
        }
        updateLocalAccount();
    }

    public UpdatePhoneOrEmailRequest setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public UpdatePhoneOrEmailRequest setPhone(boolean phone) {
        this.phone = phone;
        return this;
    }

    public UpdatePhoneOrEmailRequest setPhoneOrEmail(String phoneOrEmail) {
        this.phoneOrEmail = phoneOrEmail;
        return this;
    }

    public UpdatePhoneOrEmailRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public UpdatePhoneOrEmailRequest setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
        return this;
    }
}

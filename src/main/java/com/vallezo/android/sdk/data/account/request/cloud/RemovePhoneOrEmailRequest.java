/*
 * Removes a phone number or email from the account on the server, using a verification code and an
 * area code. On success it clears the matching field on the cached local account and saves that
 * account through the account provider. The phone flag decides which local field is cleared, while
 * the service itself only receives the value, the code and the area code.
 */
package com.vallezo.android.sdk.data.account.request.cloud;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.account.AccountDataBundle;
import com.vallezo.android.sdk.data.common.CloudNoteException;
import com.vallezo.android.sdk.data.provider.account.AccountProviderBase;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class RemovePhoneOrEmailRequest extends BaseCloudRequest {
    private String token;
    private String phoneOrEmail;
    private String verificationCode;
    private String areaCode;
    /**
     * True clears the phone on success, and false (the default) clears the email. Forgetting
     * setPhone for a phone removal therefore clears the local email instead.
     */
    private boolean phone;

    public RemovePhoneOrEmailRequest(@Nullable CloudManager parent) {
        super(parent);
    }

    private AccountDataBundle getAccountDataBundle() {
        return AccountDataBundle.getInstance();
    }

    private AccountProviderBase getAccountProvider() {
        return getAccountDataBundle().getAccountProvider();
    }

    /**
     * Runs only after the server accepted the removal, so a failed call leaves local data as it
     * was. With no cached account, it does nothing.
     */
    private void clearPhoneOrEmail() {
        if (getAccountDataBundle().getOnyxAccount() == null) {
            return;
        }
        if (phone) {
            getAccountDataBundle().getOnyxAccount().setPhone(null);
        } else {
            getAccountDataBundle().getOnyxAccount().setEmail(null);
        }
        // Saves the same cached object that was just edited.
        getAccountProvider().updateAccount(getAccountDataBundle().getOnyxAccount());
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        Response<ResponseBody> response = ServiceFactory.getAccountService(getCloudManager().getCloudConf()
                .getApiBase()).removePhoneOrEmail(getBearerToken(token), phoneOrEmail, verificationCode, areaCode).execute();
        if (!response.isSuccessful()) {
            throw new CloudNoteException(response.code(), response.errorBody().string());
        }
        clearPhoneOrEmail();
    }

    public RemovePhoneOrEmailRequest setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public RemovePhoneOrEmailRequest setPhone(boolean phone) {
        this.phone = phone;
        return this;
    }

    public RemovePhoneOrEmailRequest setPhoneOrEmail(String phoneOrEmail) {
        this.phoneOrEmail = phoneOrEmail;
        return this;
    }

    public RemovePhoneOrEmailRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public RemovePhoneOrEmailRequest setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
        return this;
    }
}

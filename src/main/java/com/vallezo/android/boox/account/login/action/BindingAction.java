/*
 * Attaches a phone number or email address to the current account after checking that it is free.
 * The address is first looked up on the cloud, and an address already in use aborts with an
 * AccountException. Otherwise the cloud account returned by the update request is copied into a
 * fresh OnyxAccountModel and emitted on the main thread. The three setters must be called before
 * subscribing, since the steps read the fields only when they run.
 */
package com.vallezo.android.boox.account.login.action;

import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.account.common.model.CloudOnyxAccount;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.account.login.data.CheckPhoneOrEmailBody;
import com.vallezo.android.boox.account.login.request.CheckPhoneOrEmailRequest;
import com.vallezo.android.boox.account.login.request.UpdatePhoneOrEmailRequest;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BindingAction extends BaseAccountAction<OnyxAccountModel> {

    private String areaCode;
    private String authCode;
    private String phoneOrEmail;

    public BindingAction() {
        super();

        setUseWakelock(false);
    }

    public BindingAction setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public BindingAction setAuthCode(String authCode) {
        this.authCode = authCode;
        return this;
    }

    public BindingAction setPhoneOrEmail(String phoneOrEmail) {
        this.phoneOrEmail = phoneOrEmail;
        return this;
    }

    @Override
    public Observable create() {

        // The request object is only a seed. Both network calls run one after the other on the
        // cloud scheduler, so an exception thrown by the check skips the update.
        return Observable.just(new CheckPhoneOrEmailRequest())
                .observeOn(getCloudScheduler())
                .map(this::checkPhoneOrEmail)
                .map(this::updatePhoneOrEmail)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private CheckPhoneOrEmailBody checkPhoneOrEmail(CheckPhoneOrEmailRequest request) throws Exception {
        CheckPhoneOrEmailBody body = new CheckPhoneOrEmailBody();
        // Input that is neither a phone number nor an email sends no request and passes on the
        // newly constructed, unfilled body.
        if (StringUtils.isPhoneNumber(phoneOrEmail)) {
            body = request.setPhone(phoneOrEmail).execute();
        } else if (StringUtils.isEmail(phoneOrEmail)) {
            body = request.setEmail(phoneOrEmail).execute();
        }
        return body;
    }

    private OnyxAccountModel updatePhoneOrEmail(CheckPhoneOrEmailBody body) throws Exception {

        if (body.used) {
            // An email address already in use yields code -3; any other input yields code -2.
            throw AccountException.create(StringUtils.isEmail(phoneOrEmail) ? -3 : -2);
        }

        CloudOnyxAccount account = new UpdatePhoneOrEmailRequest().setAreaCode(areaCode)
                .setAuthCode(authCode).setPhoneOrEmail(phoneOrEmail).setToken(token).execute();

        return CloudOnyxAccount.updateAccountModel(new OnyxAccountModel(), account);
    }
}

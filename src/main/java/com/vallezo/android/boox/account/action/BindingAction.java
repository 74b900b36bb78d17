/*
 * Binds a phone number or email to the account. It first asks the server whether the value is
 * already used, and only if not sends the update with the area code and auth code, mapping the
 * returned cloud account into a new OnyxAccountModel. Both requests run in turn on the cloud
 * scheduler and the model is delivered on the main thread.
 */
package com.vallezo.android.boox.account.action;

import com.vallezo.android.boox.account.bean.CheckPhoneOrEmailBody;
import com.vallezo.android.boox.account.bean.CloudOnyxAccount;
import com.vallezo.android.boox.account.model.OnyxAccountModel;
import com.vallezo.android.boox.account.request.CheckPhoneOrEmailRequest;
import com.vallezo.android.boox.account.request.UpdatePhoneOrEmailRequest;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BindingAction extends BaseAccountAction<OnyxAccountModel> {

    /**
     * This field hides the base class token. The base constructor's setToken call is dispatched to
     * the override below, and since this field has no initializer it keeps that bundle token.
     */
    private String token;
    private String phoneOrEmail;
    private String areaCode;
    private String authCode;

    public BindingAction() {
        setUseWakelock(false);
    }

    private CheckPhoneOrEmailBody checkPhoneOrEmail(final CheckPhoneOrEmailRequest req) throws Exception {
        // Input that is neither a phone number nor an email is not checked with the server; a
        // fresh body is returned instead.
        if (StringUtils.isPhoneNumber(phoneOrEmail)) {
            return req.setPhone(phoneOrEmail).execute();
        } else if (StringUtils.isEmail(phoneOrEmail)) {
            return req.setEmail(phoneOrEmail).execute();
        }
        return new CheckPhoneOrEmailBody();
    }

    private OnyxAccountModel bindAccount(final CheckPhoneOrEmailBody body) throws Exception {
        // A value already in use fails the stream with AccountException code -3 for an email and
        // -2 for anything else.
        if (body.used) {
            throw AccountException.create(StringUtils.isEmail(phoneOrEmail) ? -3 : -2);
        }
        CloudOnyxAccount cloudAccount = new UpdatePhoneOrEmailRequest()
                .setAreaCode(areaCode)
                .setAuthCode(authCode)
                .setPhoneOrEmail(phoneOrEmail)
                .setToken(token)
                .execute();
        return CloudOnyxAccount.updateAccountModel(new OnyxAccountModel(), cloudAccount);
    }

    @Override
    public Observable create() {
        return Observable.just(new CheckPhoneOrEmailRequest())
                .observeOn(getCloudScheduler())
                .map(this::checkPhoneOrEmail)
                .map(this::bindAccount)
                .observeOn(AndroidSchedulers.mainThread());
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
    public BindingAction setToken(String token) {
        this.token = token;
        return this;
    }
}

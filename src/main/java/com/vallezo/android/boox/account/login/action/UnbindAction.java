/*
 * Unbinds a phone number or email from the current account. A single cloud request carries the
 * area code, verification code, address and inherited session token, and the account model it
 * returns is emitted on the main thread. The setters must be called before subscribing; any field
 * left unset is passed to the request as null.
 */
package com.vallezo.android.boox.account.login.action;

import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.account.login.request.UnbindRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UnbindAction extends BaseAccountAction<OnyxAccountModel> {

    private String areaCode;
    private String authCode;
    private String phoneOrEmail;

    public UnbindAction setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public UnbindAction setCode(String code) {
        this.authCode = code;
        return this;
    }

    public UnbindAction setPhoneOrEmail(String phoneOrEmail) {
        this.phoneOrEmail = phoneOrEmail;
        return this;
    }

    @Override
    public Observable create() {

        // The request is built on the calling thread but executed inside map on the cloud
        // scheduler, so the network call does not run on the subscriber's thread.
        return Observable.just(new UnbindRequest())
                .observeOn(getCloudScheduler())
                .map(this::unbind)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private OnyxAccountModel unbind(UnbindRequest request) throws Exception {
        return request.setAreaCode(areaCode)
                .setCode(authCode)
                .setPhoneOrEmail(phoneOrEmail)
                .setToken(token)
                .execute();
    }
}

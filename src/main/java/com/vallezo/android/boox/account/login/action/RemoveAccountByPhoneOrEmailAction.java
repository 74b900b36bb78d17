/*
 * Removes a phone or email binding from the stored account using a verification code. The session
 * token and area code are read from the account held by AccountBundle rather than from the
 * action's own fields, and the server's ResultData is emitted.
 */
package com.vallezo.android.boox.account.login.action;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.account.login.request.RemoveAccountByPhoneOrEmailRequest;
import com.vallezo.android.sdk.cloud.data.ResultData;

import io.reactivex.Observable;

public class RemoveAccountByPhoneOrEmailAction extends BaseAccountAction<ResultData<String>> {
    private final String authCode;
    private final String phoneOrEmail;

    public RemoveAccountByPhoneOrEmailAction(String phoneOrEmail, String code) {
        super();
        setUseWakelock(false);
        this.phoneOrEmail = phoneOrEmail;
        authCode = code;
    }

    @Override
    public Observable<ResultData<String>> create() {
        // The unbound method reference is applied to the emitted this, so removeAccount runs on
        // the cloud scheduler just as if it were called directly.
        return Observable.just(this).observeOn(getCloudScheduler()).map(RemoveAccountByPhoneOrEmailAction::removeAccount);
    }

    private ResultData<String> removeAccount() throws Exception {
        OnyxAccountModel account = AccountBundle.getInstance().getAccount();
        return new RemoveAccountByPhoneOrEmailRequest(account.getToken(), authCode, account.getArea_code(), phoneOrEmail).execute();
    }
}

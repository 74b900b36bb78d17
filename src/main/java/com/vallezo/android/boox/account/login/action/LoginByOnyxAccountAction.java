/*
 * Signs in with a phone number or email and a verification code. The login request returns a token
 * bean, the token loads the cloud user profile, and that profile is turned into a local
 * OnyxAccountModel through the account provider. Area code and code should be set before
 * subscribing, since they are read only when the steps run.
 */
package com.vallezo.android.boox.account.login.action;

import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.account.common.model.CloudOnyxAccount;
import com.vallezo.android.boox.account.common.model.LoginType;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.account.common.request.LoadUserInfoRequest;
import com.vallezo.android.boox.account.login.data.TokenBean;
import com.vallezo.android.boox.account.login.request.LoginByPhoneOrEmailRequest;
import com.vallezo.android.boox.account.login.request.LoginOnyxAccountRequest;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;

public class LoginByOnyxAccountAction extends BaseAccountAction<OnyxAccountModel> {
    private final String phoneOrEmail;
    private String areaCode;
    private String code;

    public LoginByOnyxAccountAction(String phoneOrEmail) {
        this.phoneOrEmail = phoneOrEmail;
    }

    public LoginByOnyxAccountAction setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public LoginByOnyxAccountAction setCode(String code) {
        this.code = code;
        return this;
    }

    @Override
    public Observable<OnyxAccountModel> create() {
        // Both network calls run on the cloud scheduler and the local login on the work scheduler.
        // No switch to the main thread follows, so subscribers receive the result on the work
        // scheduler unless they add one.
        return Observable.just(new LoginByPhoneOrEmailRequest()).observeOn(getCloudScheduler())
                .map(this::loginByPhoneOrEmail)
                .map(tokenBean -> new LoadUserInfoRequest().setToken(tokenBean.token).execute())
                .observeOn(getWorkScheduler())
                .map(this::loginOnyxAccount);
    }

    /**
     * Only input that StringUtils recognises as an email maps to EMAIL. Everything else, such as a
     * plain string of digits, falls back to PHONE without further checks.
     */
    private int resolveLoginType(final String input) {
        if (StringUtils.isEmail(input)) {
            return LoginType.EMAIL.getValue();
        }

        return LoginType.PHONE.getValue();
    }

    private TokenBean loginByPhoneOrEmail(LoginByPhoneOrEmailRequest request) throws Exception {
        return request.setAreaCode(areaCode)
                .setCode(code)
                .setPhoneOrMail(phoneOrEmail)
                .execute();
    }

    private OnyxAccountModel loginOnyxAccount(CloudOnyxAccount cloudOnyxAccount) throws Exception {
        return new LoginOnyxAccountRequest()
                .setCloudOnyxAccount(cloudOnyxAccount)
                .setLoginType(resolveLoginType(phoneOrEmail))
                .setLocalAccountProvider(getAccountProvider())
                .execute();
    }
}

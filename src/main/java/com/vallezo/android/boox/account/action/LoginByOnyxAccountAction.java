/*
 * Signs in with a phone number or e-mail plus a code. create sends the credentials in
 * LoginByPhoneOrEmailRequest on the cloud scheduler and uses the returned token to load the cloud
 * user. Then, on the work scheduler, it passes that user, the login type and the local account
 * provider to LoginOnyxAccountRequest. The resulting account model is emitted on the main thread.
 */
package com.vallezo.android.boox.account.action;

import com.vallezo.android.boox.account.bean.CloudOnyxAccount;
import com.vallezo.android.boox.account.bean.TokenBean;
import com.vallezo.android.boox.account.model.OnyxAccountModel;
import com.vallezo.android.boox.account.request.LoadUserInfoRequest;
import com.vallezo.android.boox.account.request.LoginByPhoneOrEmailRequest;
import com.vallezo.android.boox.account.request.LoginOnyxAccountRequest;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LoginByOnyxAccountAction extends BaseAccountAction<OnyxAccountModel> {

    private String phoneMail;
    private String areaCode;
    private String code;

    public LoginByOnyxAccountAction setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public LoginByOnyxAccountAction setPhoneMail(String phoneMail) {
        this.phoneMail = phoneMail;
        return this;
    }

    public LoginByOnyxAccountAction setCode(String code) {
        this.code = code;
        return this;
    }

    // 1 for an e-mail address, 0 otherwise
    private int loginType(String phoneMail) {
        // A string that is neither an e-mail nor a phone number also yields 0.
        int loginType;
        if (StringUtils.isEmail(phoneMail)) {
            loginType = 1;
        } else {
            loginType = 0;
            if (!StringUtils.isPhoneNumber(phoneMail)) {

            }
        }
        return loginType;
    }

    private TokenBean executePhoneLogin(LoginByPhoneOrEmailRequest request) throws Exception {
        return request.setAreaCode(areaCode).setCode(code)
                .setPhoneOrMail(phoneMail).execute();
    }

    private OnyxAccountModel loginWithAccount(CloudOnyxAccount account) throws Exception {
        return new LoginOnyxAccountRequest().setCloudOnyxAccount(account)
                .setLoginType(loginType(phoneMail))
                .setLocalAccountProvider(getAccountProvider())
                .execute();
    }

    @Override
    public Observable<OnyxAccountModel> build() {
        // build returns the bare create() chain instead of delegating to the inherited build.
        return create();
    }

    /**
     * The TokenBean's token is used only to fetch the cloud user; this action does not store it.
     */
    @Override
    public Observable<OnyxAccountModel> create() {
        return Observable.just(new LoginByPhoneOrEmailRequest())
                .observeOn(getCloudScheduler())
                .map(this::executePhoneLogin)
                .map(bean -> new LoadUserInfoRequest().setToken(bean.token).execute())
                .observeOn(getWorkScheduler())
                .map(this::loginWithAccount)
                .observeOn(AndroidSchedulers.mainThread());
    }
}

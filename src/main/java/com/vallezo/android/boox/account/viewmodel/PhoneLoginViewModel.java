/*
 * Keeps one AuthCodeVM in LiveData for a phone or email code screen, and sends requests built from
 * the fields of the AuthCodeVM passed in. Each request builds an action and subscribes to it. When
 * the result arrives, the handler sets STATUS_OK or STATUS_ERROR on that same object and
 * republishes it through setData, so observers see the object they submitted come back with a new
 * status. After a successful bind or unbind, the returned email and phone are also copied into the
 * shared account held by AccountBundle. Failures take their message from an AccountException, and
 * for binding some error codes are mapped to local strings.
 */
package com.vallezo.android.boox.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.action.BindingAction;
import com.vallezo.android.boox.account.action.LoginByOnyxAccountAction;
import com.vallezo.android.boox.account.action.SendPhoneOrEmailCodeAction;
import com.vallezo.android.boox.account.action.UnbindAction;
import com.vallezo.android.boox.account.data.AuthCodeVM;
import com.vallezo.android.boox.account.model.OnyxAccountModel;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.boox.common.exception.AccountException;

import retrofit2.Response;

public class PhoneLoginViewModel extends AndroidViewModel {

    /**
     * The only observable state. Handlers republish the caller's own AuthCodeVM instance rather
     * than a copy.
     */
    private MutableLiveData<AuthCodeVM> authCodeData = new MutableLiveData<>();

    public PhoneLoginViewModel(@NonNull Application application) {
        super(application);
        // Seeds the LiveData with an empty AuthCodeVM, so the first observer gets a value before
        // any request is made.
        setData(new AuthCodeVM());
    }

    /**
     * The response body is ignored; only the status changes.
     */
    private void onAuthCodeSuccess(AuthCodeVM authCodeVM, Response response) throws Exception {
        authCodeVM.setStatus(BaseVM.STATUS_OK);
        setData(authCodeVM);
    }

    /**
     * Only an AccountException supplies a message. Any other throwable sets only the ERROR status,
     * and whatever error message the object already had stays on it.
     */
    private void onAuthCodeError(AuthCodeVM authCodeVM, Throwable throwable) throws Exception {
        if (throwable instanceof AccountException) {
            authCodeVM.setErrorMsg(((AccountException) throwable).getHttpErrorBody().message);
        }
        authCodeVM.setStatus(BaseVM.STATUS_ERROR);
        setData(authCodeVM);
    }

    /**
     * The contact is saved before STATUS_OK is published, so an observer that calls getAccount on
     * OK already sees the new email and phone.
     */
    private void onBindingSuccess(AuthCodeVM authCodeVM, OnyxAccountModel accountModel) throws Exception {
        saveAccountContact(accountModel.getEmail(), accountModel.getPhone());
        authCodeVM.setStatus(BaseVM.STATUS_OK);
        setData(authCodeVM);
    }

    private void onBindingError(AuthCodeVM authCodeVM, Throwable throwable) throws Exception {
        if (throwable instanceof AccountException) {
            AccountException exception = (AccountException) throwable;
            // The server codes become local strings: -2 gives phone_has_been_bound, -3 gives
            // email_has_been_bound, and any other code (for example -1) falls back to the server's
            // message.
            if (exception.getCode() == -2) {
                authCodeVM.setErrorMsg(R.string.phone_has_been_bound);
            } else if (exception.getCode() == -3) {
                authCodeVM.setErrorMsg(R.string.email_has_been_bound);
            } else {
                authCodeVM.setErrorMsg(((AccountException) throwable).getHttpErrorBody().message);
            }
        }
        authCodeVM.setStatus(BaseVM.STATUS_ERROR);
        setData(authCodeVM);
    }

    /**
     * The returned account model is not stored here; only the status is published.
     */
    private void onLoginSuccess(AuthCodeVM authCodeVM, OnyxAccountModel accountModel) throws Exception {
        authCodeVM.setStatus(BaseVM.STATUS_OK);
        setData(authCodeVM);
    }

    private void onLoginError(AuthCodeVM authCodeVM, Throwable throwable) throws Exception {
        if (throwable instanceof AccountException) {
            authCodeVM.setErrorMsg(((AccountException) throwable).getHttpErrorBody().message);
        }
        authCodeVM.setStatus(BaseVM.STATUS_ERROR);
        setData(authCodeVM);
    }

    /**
     * Whatever email and phone the server returns after unbinding replace the cached pair.
     */
    private void onUnbindSuccess(AuthCodeVM authCodeVM, OnyxAccountModel accountModel) throws Exception {
        saveAccountContact(accountModel.getEmail(), accountModel.getPhone());
        authCodeVM.setStatus(BaseVM.STATUS_OK);
        setData(authCodeVM);
    }

    private void onUnbindError(AuthCodeVM authCodeVM, Throwable throwable) throws Exception {
        if (throwable instanceof AccountException) {
            authCodeVM.setErrorMsg(((AccountException) throwable).getHttpErrorBody().message);
        }
        authCodeVM.setStatus(BaseVM.STATUS_ERROR);
        setData(authCodeVM);
    }

    /**
     * Reads the shared account, changes its email and phone in place, and then hands it back to
     * updateAccount. Both fields are replaced together, including the one the request did not
     * touch.
     */
    private void saveAccountContact(String email, String phone) {
        OnyxAccountModel account = AccountBundle.getInstance().getAccount();
        account.setEmail(email);
        account.setPhone(phone);
        AccountBundle.getInstance().updateAccount(account);
    }

    /**
     * Reads from AccountBundle, not from the LiveData, so it reflects only what saveAccountContact
     * or other writers have stored there.
     */
    public OnyxAccountModel getAccount() {
        return AccountBundle.getInstance().getAccount();
    }

    /**
     * Requests a verification code for the area code and phone or email. The success case is
     * handled inline and has the same effect as onAuthCodeSuccess.
     */
    public void getAuthCodeRequest(AuthCodeVM authCodeVM) {
        new SendPhoneOrEmailCodeAction()
                .setAreaCode(authCodeVM.getAreaCode())
                .setPhoneOrEmail(authCodeVM.getPhoneOrEmail())
                .build()
                .subscribe(response -> {
                    authCodeVM.setStatus(BaseVM.STATUS_OK);
                    setData(authCodeVM);
                }, throwable -> onAuthCodeError(authCodeVM, throwable));
    }

    /**
     * Returned as MutableLiveData, so callers can also push values into it directly.
     */
    public MutableLiveData<AuthCodeVM> getData() {
        return authCodeData;
    }

    // 绑定手机号或邮箱
    public void sendBindingRequest(AuthCodeVM authCodeVM) {
        // Binding needs the account token as well as the code the user received.
        new BindingAction()
                .setAreaCode(authCodeVM.getAreaCode())
                .setAuthCode(authCodeVM.getCode())
                .setPhoneOrEmail(authCodeVM.getPhoneOrEmail())
                .setToken(authCodeVM.getToken())
                .build().subscribe(onyxAccountModel -> onBindingSuccess(authCodeVM, onyxAccountModel), throwable -> onBindingError(authCodeVM, throwable));
    }

    // 根据手机号或邮箱登陆
    public void sendLoginRequest(AuthCodeVM authCodeVM) {
        // Login sends no token, only the area code, the code and the contact.
        new LoginByOnyxAccountAction()
                .setAreaCode(authCodeVM.getAreaCode())
                .setCode(authCodeVM.getCode())
                .setPhoneMail(authCodeVM.getPhoneOrEmail())
                .build().subscribe(accountModel -> {
                    authCodeVM.setStatus(BaseVM.STATUS_OK);
                    setData(authCodeVM);
                }, throwable -> onLoginError(authCodeVM, throwable));
    }

    // 解绑手机号或邮箱
    public void sendRemovePhoneEmailRequest(AuthCodeVM authCodeVM) {
        // Unbinding takes the same four inputs as binding, and the server's reply updates the
        // cached account through onUnbindSuccess.
        new UnbindAction()
                .setToken(authCodeVM.getToken())
                .setAreaCode(authCodeVM.getAreaCode())
                .setCode(authCodeVM.getCode())
                .setPhoneOrEmail(authCodeVM.getPhoneOrEmail())
                .build().subscribe(onyxAccountModel -> onUnbindSuccess(authCodeVM, onyxAccountModel), throwable -> onUnbindError(authCodeVM, throwable));
    }

    /**
     * Uses setValue, which LiveData accepts only on the main thread, so every handler above must
     * run there.
     */
    public void setData(AuthCodeVM authCodeVM) {
        authCodeData.setValue(authCodeVM);
    }
}

/*
 * Drives the verification-code screen by holding a single AuthCodeVM in LiveData. It starts the
 * bind, unbind, login and send-code actions from that object's fields. When an action finishes, it
 * sets the status to OK or ERROR and publishes the same object again so observers redraw. Bind and
 * unbind also copy the returned email and phone into the stored account, while login and send-code
 * only change the status. Two server error codes get their own messages.
 */
package com.vallezo.android.boox.account.login.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.account.common.action.SendPhoneOrEmailCodeAction;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.account.login.action.BindingAction;
import com.vallezo.android.boox.account.login.action.LoginByOnyxAccountAction;
import com.vallezo.android.boox.account.login.action.UnbindAction;
import com.vallezo.android.boox.account.setting.data.ConfigListItem;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.sdk.cloud.data.ResultData;

import java.util.List;

public class PhoneLoginViewModel extends AndroidViewModel {

    /**
     * Always holds the same AuthCodeVM instance. Each change mutates it and then sets it again to
     * notify observers.
     */
    private MutableLiveData<AuthCodeVM> data;

    public MutableLiveData<AuthCodeVM> getData() {
        return data;
    }

    /**
     * LiveData.setValue must run on the main thread, so the action results are expected to arrive
     * there.
     */
    public void setData(AuthCodeVM authCodeVM) {
        data.setValue(authCodeVM);
    }

    public PhoneLoginViewModel(@NonNull Application application) {
        super(application);
        data = new MutableLiveData<>();
        // Seeds a value so getAuthVM never returns null.
        setData(new AuthCodeVM());
    }

    @SuppressLint("CheckResult")
    private void subscribeAction(BaseAccountAction<OnyxAccountModel> action) {
        // The Disposable is not kept, and results arrive only through the two handlers.
        action.build().subscribe(this::onAccountReceived, this::onRequestError);
    }

    /**
     * Shared by bind and unbind, which both return the account with its current contact fields.
     */
    private void onAccountReceived(OnyxAccountModel account) throws Exception {
        updateAccountContact(account.getEmail(), account.getPhone());
    }

    private void onLoginSucceeded(OnyxAccountModel account) throws Exception {
        showSucceededStatus();
    }

    /**
     * An HTTP call can still report failure inside ResultData. That case shows the
     * verification-failed toast and sets the status to ERROR.
     */
    private void onSendCodeResult(ResultData resultData) throws Exception {
        if (!resultData.isSuccessful()) {
            ToastUtils.show(R.string.security_verification_failed_tip);
            showFailedStatus();
            return;
        }
        showSucceededStatus();
    }

    /**
     * Errors that are not AccountException show no toast but still set the status to ERROR.
     */
    private void onRequestError(Throwable throwable) {
        if (throwable instanceof AccountException) {
            // -2: phone already bound, -3: email already bound
            if (((AccountException) throwable).getCode() == -2) {
                ToastUtils.show(R.string.phone_has_been_bound);
            } else if (((AccountException) throwable).getCode() == -3) {
                ToastUtils.show(R.string.email_has_been_bound);
            } else {
                AccountException.toastAccountMessage(((AccountException) throwable));
            }
        }
        showFailedStatus();
    }

    private void showFailedStatus() {
        getAuthVM().setStatus(BaseVM.STATUS_ERROR);
        setData(getAuthVM());
    }

    private void showSucceededStatus() {
        getAuthVM().setStatus(BaseVM.STATUS_OK);
        setData(getAuthVM());
    }

    /**
     * Overwrites both fields with the server values, including nulls, then saves the account and
     * reports success.
     */
    private void updateAccountContact(String email, String phone) {
        OnyxAccountModel account = AccountBundle.getInstance().getAccount();
        account.setEmail(email);
        account.setPhone(phone);
        AccountBundle.getInstance().updateAccount(account);
        showSucceededStatus();
    }

    public void bind(AuthCodeVM authVM) {
        subscribeAction(new BindingAction()
                .setAreaCode(authVM.getAreaCode())
                .setAuthCode(authVM.getCode())
                .setPhoneOrEmail(authVM.getPhoneOrEmail())
                .setToken(authVM.getToken()));
    }

    public OnyxAccountModel getAccount() {
        return AccountBundle.getInstance().getAccount();
    }

    public AuthCodeVM getAuthVM() {
        return getData().getValue();
    }

    @SuppressLint("CheckResult")
    public void loginByOnyxAccount(AuthCodeVM authVM) {
        new LoginByOnyxAccountAction(authVM.getPhoneOrEmail())
                .setAreaCode(authVM.getAreaCode())
                .setCode(authVM.getCode())
                .build().subscribe(this::onLoginSucceeded, this::onRequestError);
    }

    @SuppressLint("CheckResult")
    public void sendAuthCode(Context context, AuthCodeVM authVM) {
        new SendPhoneOrEmailCodeAction(authVM.getPhoneOrEmail())
                .setAreaCode(authVM.getAreaCode())
                .setActivityContext(context)
                .build().subscribe(this::onSendCodeResult, this::onRequestError);
    }

    /**
     * Entering a code also resets the status to OK, which clears any earlier error state.
     */
    public void setAuthCode(String authCode) {
        AuthCodeVM authCodeVM = getAuthVM();
        authCodeVM.setCode(authCode);
        authCodeVM.setStatus(BaseVM.STATUS_OK);
        setData(authCodeVM);
    }

    /**
     * An empty or null list leaves the stored list unchanged, but observers are still notified.
     */
    public void setServerItemList(List<ConfigListItem> list) {
        getAuthVM().setServerItemList(list);
        setData(getAuthVM());
    }

    public void unbind(AuthCodeVM authVM) {
        subscribeAction(new UnbindAction()
                .setAreaCode(authVM.getAreaCode())
                .setCode(authVM.getCode())
                .setPhoneOrEmail(authVM.getPhoneOrEmail())
                .setToken(authVM.getToken()));
    }
}

/*
 * Hosts the login flow with PhoneLoginFragment in login mode as its root, and turns WeChat
 * authorization events from the account event bus into login requests. One lazily created progress
 * dialog is shown while a login action runs and is dismissed when the action completes or fails.
 * On success, a WxLoginSuccessEvent carrying the same code is posted. The activity joins the bus
 * in initFragments and leaves it in onDestroy, which also disposes the WeChat client.
 */
package com.vallezo.android.boox.account.login;

import android.annotation.SuppressLint;
import android.app.Dialog;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.event.WxAuthCodeEvent;
import com.vallezo.android.boox.account.common.event.WxQRCodeAuthCodeEvent;
import com.vallezo.android.boox.account.login.action.LoginByWechatAction;
import com.vallezo.android.boox.account.login.action.LoginByWechatQRCodeAction;
import com.vallezo.android.boox.account.login.event.WxLoginEvent;
import com.vallezo.android.boox.account.login.event.WxLoginSuccessEvent;
import com.vallezo.android.boox.common.base.ContainerActivity;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.boox.wxapi.WXClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Objects;

public class LoginActivity extends ContainerActivity {

    /**
     * Null until the first login attempt, then reused for every later one.
     */
    private Dialog progressDialog = null;

    private void hideProgressDialog() throws Exception {
        DialogUtils.dismiss(progressDialog);
    }

    private void dismissProgressDialog() throws Exception {
        DialogUtils.dismiss(progressDialog);
    }

    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = DialogUtils.showOnyxProgressDialog(this);
        }
        progressDialog.show();
    }

    @Override
    public void initFragments() {
        AccountBundle.getInstance().getEventBusHolder().register(this);
        PhoneLoginFragment phoneLoginFragment = findFragment(PhoneLoginFragment.class);
        // When the fragment is already attached, as after state restoration, no second root is
        // loaded.
        if (Objects.isNull(phoneLoginFragment)) {
            // action type 2: login
            loadRootFragment(R.id.content_container, PhoneLoginFragment.newInstance(2));
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops bus deliveries once teardown begins.
        AccountBundle.getInstance().getEventBusHolder().unregister(this);
        disposeWxClient(WXClient.getWxClient());
        super.onDestroy();
    }

    private void disposeWxClient(WXClient client) {
        // Disposal is skipped when getWxClient returns null.
        if (Objects.nonNull(client)) {
            client.disposal();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onWeChatQRCodeAuthCodeEvent(WxQRCodeAuthCodeEvent qrCodeAuthCodeEvent) {
        showProgressDialog();
        // The subscription is not kept, hence the CheckResult suppression. doFinally dismisses the
        // dialog on both success and error, and errors are shown through toastAccountMessage.
        new LoginByWechatQRCodeAction(qrCodeAuthCodeEvent.getCode()).build()
                .doFinally(() -> DialogUtils.dismiss(progressDialog))
                .subscribe(onyxAccountModel -> {
                            AccountBundle.getInstance().postEvent(new WxLoginSuccessEvent(qrCodeAuthCodeEvent.getCode()));
                        },
                        AccountException::toastAccountMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onWxAuthCodeEvent(WxAuthCodeEvent authCodeEvent) {
        // A dialog that is already showing means a login is in flight, so a repeated auth-code
        // event is dropped; the QR-code handler has no such guard.
        if (DialogUtils.isShowing(progressDialog)) {
            return;
        }
        showProgressDialog();
        new LoginByWechatAction(authCodeEvent.getCode()).build()
                .doFinally(() -> DialogUtils.dismiss(progressDialog))
                .subscribe(onyxAccountModel ->
                                AccountBundle.getInstance().getEventBusHolder().post(new WxLoginSuccessEvent(authCodeEvent.getCode())),
                        AccountException::toastAccountMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxLoginClickEvent(WxLoginEvent event) {
        // Registration runs before the auth request, both on the same shared client.
        WXClient.getWxClient().regToWx();
        WXClient.getWxClient().sendAuthRequestToWx();
    }

}

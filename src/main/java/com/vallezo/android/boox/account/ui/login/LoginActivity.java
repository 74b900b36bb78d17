/*
 * Hosts the login fragments, starting with a PhoneLoginFragment, and handles the WeChat sign-in
 * events posted on the account event bus. A WxLoginClickEvent registers with WeChat and sends an
 * authorization request. A WxAuthCodeEvent runs LoginByWechatAction behind a spinner and, on
 * success, posts WxLoginSuccessEvent with the same code. The subscription is made in initFragments
 * and removed in onDestroy, which also disposes the WeChat client.
 */
package com.vallezo.android.boox.account.ui.login;

import android.app.ProgressDialog;

import com.boox_helper.wxapi.WXEntryActivity;
import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.action.LoginByWechatAction;
import com.vallezo.android.boox.account.event.WxAuthCodeEvent;
import com.vallezo.android.boox.account.event.WxLoginClickEvent;
import com.vallezo.android.boox.account.event.WxLoginSuccessEvent;
import com.vallezo.android.boox.common.base.NormalActivity;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.boox.wxapi.WXClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends NormalActivity {

    private ProgressDialog progressDialog = null;

    /**
     * Created lazily and reused until hideProgressDialog drops the reference.
     */
    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
        }
        return progressDialog;
    }

    private void hideProgressDialog() {
        // The reference is cleared only when the dialog was showing, so a created but unshown
        // dialog is kept for reuse.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    private void closeLoadingDialog() throws Exception {
        hideProgressDialog();
    }

    private void disposeWxClient(WXClient wxClient) {
        if (wxClient != null) {
            wxClient.disposal();
        }
    }

    @Override
    public void initFragments() {
        AccountBundle.getInstance().getEventBusHolder().register(this);
        // Checking for an existing PhoneLoginFragment avoids stacking a second root when the
        // activity is recreated; a new one is created with action type 2.
        PhoneLoginFragment phoneLoginFragment = findFragment(PhoneLoginFragment.class);
        if (phoneLoginFragment == null) {
            loadRootFragment(R.id.content_container, PhoneLoginFragment.newInstance(2));
        }
    }

    @Override
    public void onDestroy() {
        // Disposes the shared WeChat client and unsubscribes before the base teardown.
        disposeWxClient(WXClient.getWxClient());
        AccountBundle.getInstance().getEventBusHolder().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxAuthCodeEvent(WxAuthCodeEvent wxAuthCodeEvent) {
        // A dialog already on screen means a login is in progress, so repeated auth-code events
        // are ignored.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        getProgressDialog().show();
        new LoginByWechatAction()
                .setCode(wxAuthCodeEvent.getCode())
                .build().doFinally(() -> {
                    this.hideProgressDialog();
                }).subscribe((action) -> {
                    if (action.getOnyxAccountModel() != null) {
                        Logger.d(WXEntryActivity.class, "account token received");
                    }
                    // The success event is posted even when no account model came back.
                    AccountBundle.getInstance().getEventBusHolder().post(new WxLoginSuccessEvent(wxAuthCodeEvent.getCode()));
                }, throwable -> {
                    // Only AccountException errors are shown, using the message from their HTTP
                    // error body; other failures end silently once the spinner closes.
                    if (throwable instanceof AccountException) {
                        ToastUtils.show(((AccountException) throwable).getHttpErrorBody().message);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxLoginClickEvent(WxLoginClickEvent wxLoginClickEvent) {
        // Registers the app with WeChat before sending the authorization request.
        WXClient.getWxClient().regToWx();
        WXClient.getWxClient().sendAuthRequestToWx();
    }
}

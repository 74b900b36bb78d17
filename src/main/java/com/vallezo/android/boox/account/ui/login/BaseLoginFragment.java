/*
 * Holds the parts shared by screens that log in with, bind or remove a phone or email through a
 * code. initViews reads the action type from the arguments and passes it to setTitle and
 * setSubmitBtnText, hooks that do nothing here and that a subclass can override.
 * setSubmitButtonStatus runs a 60-second resend countdown. onSubmitActionClick fills the shared
 * AuthCodeVM and sends the request that fits its action type to PhoneLoginViewModel. The public
 * phoneLoginViewModel must be set, and must hold an AuthCodeVM, before a submit or a
 * WxLoginSuccessEvent arrives.
 */
package com.vallezo.android.boox.account.ui.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.data.AuthCodeVM;
import com.vallezo.android.boox.account.event.WxLoginSuccessEvent;
import com.vallezo.android.boox.account.viewmodel.PhoneLoginViewModel;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseLoginFragment extends BaseFragment {
    /**
     * Stays 0 when the fragment has no arguments bundle.
     */
    private int actionType;

    private Disposable authCodeCountdown;

    public PhoneLoginViewModel phoneLoginViewModel;

    public int getActionType() {
        return actionType;
    }

    public void initViews() {
        setStatusMode();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt gives 0 when the key is missing.
            actionType = bundle.getInt("arg_action_type");
            setTitle(actionType);
            setSubmitBtnText(actionType);
        }
    }

    public void setTitle(int actionType) {

    }

    public void setSubmitBtnText(int actionType) {

    }

    public void setAuthCodeBtEnable() {

    }

    public void setSubmitButtonStatus(TextView btGetAuthCode) {
        btGetAuthCode.setEnabled(false);
        btGetAuthCode.setActivated(false);
        // interval(0, 1s) fires at once and then each second, and take(60) stops after ticks 0 to
        // 59. The label reads 59 on the first tick and 0 on tick 59, where the check below swaps
        // it back to the get-code text. The button is re-enabled only through setAuthCodeBtEnable,
        // which does nothing here.
        authCodeCountdown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    btGetAuthCode.setText(String.format(getString(R.string.text_re_get_with_time), Long.valueOf(60 - (aLong + 1))));
                    if ((aLong + 1) >= 60) {
                        btGetAuthCode.setText(getString(R.string.bt_text_auth_code));
                        setAuthCodeBtEnable();
                    }
                });
    }

    public void disappearWechatBt(View view) {
        boolean isChinese = ClusterManager.getInstance().isCurrentChineseRegion();
        // The button is visible only in the Chinese region and is gone elsewhere.
        ViewUtils.setViewVisibleOrGone(view, isChinese);
    }

    public void showPrivacyPolicy(Context context, String policyUrl) {
        Uri uri = Uri.parse(policyUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no app can handle the VIEW intent, startActivity throws ActivityNotFoundException.
        context.startActivity(intent);
    }

    public boolean isPrivacyPolicyChecked() {
        // Because this returns false, a login submit stops before any request unless a subclass
        // overrides it.
        return false;
    }

    public void onSubmitActionClick(String authToken, String code, String phoneOrEmail) {
        // getValue must not be null here; the view model has to be seeded with an AuthCodeVM
        // first.
        AuthCodeVM authCodeVM = phoneLoginViewModel.getData().getValue();
        authCodeVM.setToken(authToken);
        authCodeVM.setCode(code);
        authCodeVM.setPhoneOrEmail(phoneOrEmail);
        // action types: 2 = login, 0 = bind, 1 = remove
        if (authCodeVM.getActionType() == AuthCodeVM.ACTION_TYPE_LOGIN) {
            // Only login needs the policy box; bind and remove skip this check. Any other action
            // type still updates the fields but sends nothing.
            if (!isPrivacyPolicyChecked()) {
                return;
            }
            createProgressDialog(ResManager.getString(R.string.signing_in)).show();
            phoneLoginViewModel.sendLoginRequest(authCodeVM);
        } else if (authCodeVM.getActionType() == AuthCodeVM.ACTION_TYPE_BIND) {
            createProgressDialog().show();
            phoneLoginViewModel.sendBindingRequest(authCodeVM);
        } else if (authCodeVM.getActionType() == AuthCodeVM.ACTION_TYPE_UNBIND) {
            createProgressDialog().show();
            phoneLoginViewModel.sendRemovePhoneEmailRequest(authCodeVM);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // register is paired with unregister in onDestroy, so events keep arriving until the
        // fragment is destroyed, not just its view.
        register();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregister();
        // The field is null unless setSubmitButtonStatus has run, so it is checked before
        // disposing.
        if (authCodeCountdown != null) {
            authCodeCountdown.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxLoginSuccessEvent(WxLoginSuccessEvent event) {
        // Changes the held AuthCodeVM in place, setting status OK and the code, then passes it
        // back through setData.
        AuthCodeVM authCodeVM = phoneLoginViewModel.getData().getValue();
        authCodeVM.setStatus(BaseVM.STATUS_OK);
        authCodeVM.setCode(event.getCode());
        phoneLoginViewModel.setData(authCodeVM);
    }
}

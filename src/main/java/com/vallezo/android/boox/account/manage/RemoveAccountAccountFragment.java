/*
 * Lets the user pick how to prove ownership before removing the account. Phone and email choices
 * open the code-based removal screen. The WeChat choice first passes a Wi-Fi and login check and a
 * confirmation dialog, then sends an authorization request to WeChat. The auth code comes back
 * later as a WxAuthCodeEvent, which is why the fragment registers on the bus in onCreateView and
 * unregisters in onDestroyView. A successful removal shows a toast and posts
 * AccountTokenInvalidEvent, so screens subscribed to it can close.
 */
package com.vallezo.android.boox.account.manage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.event.WxAuthCodeEvent;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.account.login.action.RemoveAccountByWechatAction;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.event.AccountTokenInvalidEvent;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.databinding.FragmentAccountRemoveBinding;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.boox.wxapi.WXClient;
import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ViewUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoveAccountAccountFragment extends BaseFragment {
    private FragmentAccountRemoveBinding binding;
    /**
     * Fetched from AccountBundle once, when the fragment instance is created; option visibility
     * and checks use this reference.
     */
    private final OnyxAccountModel account = AccountBundle.getInstance().getAccount();

    /**
     * The network is checked before login. An offline user gets a toast and stays on this screen,
     * while a logged-out user is popped back instead.
     */
    private boolean canRemoveAccount() {
        if (!NetworkUtil.isWiFiConnected(requireContext())) {
            ToastUtils.show(R.string.network_not_connected);
            return false;
        }
        if (!checkLogin()) {
            pop();
            return false;
        }
        return true;
    }

    private void onRemoveByWechatClick(View view) {
        showWechatRemoveConfirm();
    }

    private void onRemoveByPhoneClick(View view) {
        openPhoneOrEmailRemoval(true);
    }

    private void onRemoveByEmailClick(View view) {
        openPhoneOrEmailRemoval(false);
    }

    private void initViews() {
        setActionBar(binding.toolbar);
        // Each option appears only when its matching contact field is non-blank. For example, an
        // account with a phone but no email or WeChat id sees only the phone row.
        ViewUtils.setViewVisibleOrGone(binding.removeByEmail, StringUtils.isNotBlank(account.getEmail()));
        ViewUtils.setViewVisibleOrGone(binding.removeByPhone, StringUtils.isNotBlank(account.getPhone()));
        ViewUtils.setViewVisibleOrGone(binding.removeByWechat, StringUtils.isNotBlank(account.getWechat_id()));
        RxView.onShortClick(binding.removeByWechat, view -> showWechatRemoveConfirm());
        RxView.onShortClick(binding.removeByPhone, view -> openPhoneOrEmailRemoval(true));
        RxView.onShortClick(binding.removeByEmail, view -> openPhoneOrEmailRemoval(false));
    }

    private void openPhoneOrEmailRemoval(boolean phone) {
        // The flag is handed to the next screen as its "phone" argument: true asks it to use the
        // phone, false the email.
        start(RemoveAccountByPhoneOrEmailFragment.newInstance(phone));
    }

    private void showWechatRemoveConfirm() {
        if (!canRemoveAccount()) {
            return;
        }
        DialogUtils.showConfirmDialog(requireActivity(), null, getString(R.string.remove_account_tip),
                dialog -> {
                    // Registration with WeChat is repeated every time the user confirms, right
                    // before the auth request is sent.
                    WXClient.getWxClient().regToWx();
                    WXClient.getWxClient().sendAuthRequestToWx();
                });
    }

    @Override
    public void onActionBarHomeClick() {
        pop();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentAccountRemoveBinding.inflate(inflater, container, false);
        register();
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any progress dialog left open by a removal request still running when the view
        // goes away.
        dismissProgressDialog();
        unregister();
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxAuthCodeEvent(WxAuthCodeEvent event) {
        // A null or empty code sends no request and shows no dialog.
        if (StringUtils.isNullOrEmpty(event.getCode())) {
            return;
        }
        createProgressDialog(getString(R.string.brvah_loading))
                .show();
        // doFinally closes the progress dialog on both success and error. Errors are turned into a
        // toast by toastAccountMessage.
        new RemoveAccountByWechatAction(event.getCode())
                .build()
                .doFinally(this::dismissProgressDialog)
                .subscribe(resultData -> {
                    ToastUtils.show(R.string.remove_account_success);
                    AccountBundle.getInstance().postEvent(new AccountTokenInvalidEvent());
                }, AccountException::toastAccountMessage);
    }
}

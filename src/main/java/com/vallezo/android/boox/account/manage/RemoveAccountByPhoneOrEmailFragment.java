/*
 * Removes the account after the user verifies a one-time code sent to the account's phone or
 * email. The "phone" argument chooses the contact, and getContact resolves it the same way both
 * for sending the code and for submitting the removal. Sending disables the button until the
 * request settles: a failure re-enables it, while success starts a 60-second countdown whose value
 * is kept in the button's tag so onDestroyView can cancel it. A successful removal posts
 * AccountTokenInvalidEvent. Nothing is registered on the bus here.
 */
package com.vallezo.android.boox.account.manage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.action.SendPhoneOrEmailCodeAction;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.account.login.action.RemoveAccountByPhoneOrEmailAction;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.event.AccountTokenInvalidEvent;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.boox.databinding.FragmentRemoveAccountByPhoneBinding;
import com.vallezo.android.sdk.base.utils.ReflectUtils;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.utils.IntentUtils;
import com.vallezo.android.sdk.utils.RxTimerUtil;
import com.vallezo.android.sdk.utils.StringUtils;

public class RemoveAccountByPhoneOrEmailFragment extends BaseFragment {

    private final OnyxAccountModel account = AccountBundle.getInstance().getAccount();
    /**
     * Defaults to phone. It stays true when the fragment is created without arguments, as the
     * confirm screen does, because loadContactText passes this value as the fallback.
     */
    private boolean usePhone = true;
    private FragmentRemoveAccountByPhoneBinding binding;

    /**
     * Falls back to email when phone is requested but blank. For example, usePhone true with a
     * blank phone returns the email, and usePhone false returns the email whatever it holds.
     */
    private String getContact() {
        if (usePhone && StringUtils.isNotBlank(account.getPhone())) {
            return account.getPhone();
        }
        return account.getEmail();
    }

    private void loadContactText() {
        usePhone = IntentUtils.getExtra(getArguments(), "phone", usePhone);
        String contact = getContact();
        // The masking is chosen by comparing the resolved contact with the phone, so an email
        // fallback gets email masking rather than phone masking.
        String contactStr = StringUtils.safelyEquals(contact, account.getPhone()) ? CommonUtils.hidePhone(contact)
                : CommonUtils.hideEmail(contact);
        binding.phone.setText(contactStr);
    }

    private void onGetCodeClick(View view) {
        sendAuthCode();
    }

    private void onConfirmClick(View view) {
        submitRemoval();
    }

    private void initViews() {
        setActionBar(binding.toolbar);
        loadContactText();
        RxView.onClick(binding.btnGetAuthCode, view -> sendAuthCode());
        RxView.onClick(binding.remove, view -> submitRemoval());
    }

    private void onCodeSent(ResultData resultData) throws Exception {
        if (!resultData.isSuccessful()) {
            ToastUtils.show(R.string.security_verification_failed_tip);
            binding.btnGetAuthCode.setEnabled(true);
            return;
        }
        // The countdown starts only after the server reports success. A non-successful result
        // re-enables the button so the user can ask again.
        startCountdown(binding.btnGetAuthCode);
    }

    private void onCodeError(Throwable e) throws Exception {
        binding.btnGetAuthCode.setEnabled(true);
        AccountException.toastAccountMessage(e);
    }

    /**
     * Stores the flag under "phone", the same key loadContactText reads back.
     */
    public static RemoveAccountByPhoneOrEmailFragment newInstance(boolean usePhone){
        Bundle extras = new Bundle();
        extras.putBoolean("phone",usePhone);
        RemoveAccountByPhoneOrEmailFragment fragment = new RemoveAccountByPhoneOrEmailFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @SuppressLint("CheckResult")
    private void submitRemoval() {
        String code = binding.editAuthCode.getText().toString();
        // An empty code field stops here with a toast, and no request or progress dialog is
        // started.
        if (StringUtils.isNullOrEmpty(code)) {
            ToastUtils.show(R.string.tips_code_empty_error);
            return;
        }
        createProgressDialog(getString(R.string.brvah_loading))
                .show();
        new RemoveAccountByPhoneOrEmailAction(code, getContact())
                .build()
                .doFinally(this::dismissProgressDialog)
                .subscribe(resultData ->{
                    ToastUtils.show(R.string.remove_account_success);
                    AccountBundle.getInstance().postEvent(new AccountTokenInvalidEvent());
                }, AccountException::toastAccountMessage);
    }

    @SuppressLint("CheckResult")
    private void sendAuthCode() {
        // The button is disabled before the request so repeated taps can't send several codes at
        // once. Both the unsuccessful-result path and the error path turn it back on.
        binding.btnGetAuthCode.setEnabled(false);
        new SendPhoneOrEmailCodeAction(getContact())
                .setAreaCode(account.getArea_code())
                .setActivityContext(requireActivity())
                .build()
                .subscribe(this::onCodeSent, e->{
                    binding.btnGetAuthCode.setEnabled(true);
                    AccountException.toastAccountMessage(e);
                });
    }

    private void startCountdown(TextView view) {
        // The value returned by RxView.countdown is kept in the button's tag. onDestroyView
        // unboxes it to an int and passes it to RxTimerUtil.cancel.
        view.setTag(RxView.countdown(view, 60, getString(R.string.text_re_get_with_time)));
    }

    @Override
    public void onActionBarHomeClick() {
        pop();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentRemoveAccountByPhoneBinding.inflate(inflater, container, false);
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissProgressDialog();
        // The tag is only set after a code was sent successfully, so before then it is unset here.
        RxTimerUtil.cancel(ReflectUtils.unboxingIntSafely(binding.btnGetAuthCode.getTag()));
    }
}

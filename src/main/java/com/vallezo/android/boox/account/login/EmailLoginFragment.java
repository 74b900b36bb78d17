/*
 * Drives the email variant of the authentication-code screen for three modes: login, binding an
 * email and cancelling a binding. Submit, server and WeChat handling are inherited from
 * BaseLoginFragment. initViews creates a fragment-scoped PhoneLoginViewModel whose LiveData feeds
 * onAuthCodeChanged, then attaches text watchers and click handlers. setTitle then lays out the
 * screen for the action type and pushes the filled AuthCodeVM back into the view model. Every edit
 * of the email or code field re-evaluates the login and get-code buttons. In cancel-binding mode
 * the email comes from the bound account, or from the AuthCodeVM copy of it, rather than from the
 * input field.
 */
package com.vallezo.android.boox.account.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.account.login.viewmodel.AuthCodeVM;
import com.vallezo.android.boox.account.login.viewmodel.PhoneLoginViewModel;
import com.vallezo.android.boox.account.setting.data.ConfigListItem;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.boox.databinding.FragmentEmailLoginBinding;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ViewUtils;

public class EmailLoginFragment extends BaseLoginFragment {

    /**
     * Assigned in onCreateView; every other method reaches the views through it, so none of them
     * may run before the view exists.
     */
    private FragmentEmailLoginBinding binding;

    /**
     * In cancel-binding mode only the auth code is typed, so it alone decides whether submit is
     * enabled; whitespace-only input counts as blank.
     */
    private void updateLoginByAuthCode(String authCode) {
        boolean flag = StringUtils.isNotBlank(authCode);
        setLoginEnabled(flag);
    }

    private void updateLoginByEmailAndCode(String email, String code) {
        boolean flag = StringUtils.isNotBlank(email) && StringUtils.isNotBlank(code);
        setLoginEnabled(flag);
    }

    /**
     * Bound to the view's lifecycle owner, so callbacks stop when the view is destroyed; a
     * re-observe from initViews receives the latest value.
     */
    private void observeAuthCodeData(MutableLiveData<AuthCodeVM> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::onAuthCodeChanged);
    }

    /**
     * The action type goes into the fragment arguments under "arg_action_type", which the platform
     * keeps across fragment recreation.
     */
    public static EmailLoginFragment newInstance(int actionType) {
        EmailLoginFragment fragment = new EmailLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_action_type", actionType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each field gets its own watcher. Only afterTextChanged acts, recomputing the button state
     * after any edit.
     */
    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onInputChanged(EmailLoginFragment.this);
            }
        };
    }

    public static void onInputChanged(EmailLoginFragment emailLoginFragment) {
        emailLoginFragment.updateLoginState();
    }

    /**
     * Reads both fields on every edit. In cancel-binding mode the account email replaces the
     * hidden field's text, and the get-code button is judged against that resolved email.
     */
    private void updateLoginState() {
        String authCode = binding.editAuthCode.getText().toString();
        String email = binding.editEmail.getText().toString();

        // action type 1: cancel binding, the bound account's email is used
        if (getActionType() == AuthCodeVM.ACTION_TYPE_UNBIND) {
            email = phoneLoginViewModel.getAccount().getEmail();
            updateLoginByAuthCode(authCode);
        } else {
            updateLoginByEmailAndCode(email, authCode);
        }
        updateAuthCodeButton(email);
    }

    /**
     * In bind and cancel-binding modes the privacy checkbox is disabled too, so
     * isPrivacyPolicyChecked keeps whatever state the box already had.
     */
    private void disableOtherLoginViews() {
        binding.loginByWechat.setEnabled(false);
        binding.loginByPhone.setEnabled(false);
        binding.loginWarning.setEnabled(false);
    }

    private void setLoginEnabled(boolean enabled) {
        binding.btnLogin.setEnabled(enabled);
    }

    /**
     * Runs on each AuthCodeVM emission: it refreshes the server label from the item's server list,
     * then hands the get-code button to the inherited observeOnAuthCodeVM.
     */
    private void onAuthCodeChanged(AuthCodeVM authCodeVM) {
        setSelectedServer(authCodeVM.getServerItemList(), binding.server);
        observeOnAuthCodeVM(authCodeVM, binding.btnGetAuthCode);
    }

    /**
     * Submits with the stored account token, the typed code and the resolved email; in
     * cancel-binding mode the typed email is ignored.
     */
    private void onLoginClick(View e) {
        String email = binding.editEmail.getText().toString();
        if (getActionType() == AuthCodeVM.ACTION_TYPE_UNBIND) {
            email = phoneLoginViewModel.getAccount().getEmail();
        }
        onSubmitActionClick(AccountBundle.getInstance().getAccountToken(), binding.editAuthCode.getText().toString(),
                email);
    }

    /**
     * The activated flag is a second gate: the button is enabled only with a non-empty email and
     * the flag set. Unlike the login check, a whitespace-only email passes here.
     */
    private void updateAuthCodeButton(String email) {
        boolean enable = binding.btnGetAuthCode.isActivated();
        binding.btnGetAuthCode.setEnabled(!StringUtils.isNullOrEmpty(email) && enable);
    }

    @Override
    public void initViews() {
        // ViewModelProvider(this) scopes the view model to this fragment, so PhoneLoginFragment
        // holds a separate instance. It is stored and observed before super.initViews(), so code
        // reached from there finds the field set.
        PhoneLoginViewModel phoneLoginViewModel = new ViewModelProvider(this).get(PhoneLoginViewModel.class);
        super.phoneLoginViewModel = phoneLoginViewModel;
        observeAuthCodeData(phoneLoginViewModel.getData());
        super.initViews();
        setActionBar(binding.toolbar);
        binding.editAuthCode.addTextChangedListener(createTextWatcher());
        binding.editEmail.addTextChangedListener(createTextWatcher());
        // Starts the activated gate on; updateAuthCodeButton and setAuthCodeBtEnable read it.
        binding.btnGetAuthCode.setActivated(true);
        RxView.onShortClick(binding.btnGetAuthCode, this::onClickGetAuthCode);
        RxView.onShortClick(binding.loginByWechat, this::loginByWeChat);
        RxView.onShortClick(binding.loginByWechatQrcode, this::loginByWeChatQRCode);
        RxView.onShortClick(binding.loginByPhone, this::onClickLoginByPhone);
        RxView.onShortClick(binding.btnLogin, this::onLoginClick);
        initServerView(binding.server);
        // Repeated in switchServer so the WeChat buttons are re-evaluated after a server change.
        disappearWechatBt(new View[]{binding.loginByWechat, binding.loginByWechatQrcode});
        setPrivacyTextClick(binding.tvAgreement);
    }

    @Override
    public boolean isPrivacyPolicyChecked() {
        return binding.loginWarning.isChecked();
    }

    @Override
    public void onActionBarHomeClick() {
        closeActivity();
    }

    @Override
    public boolean onBackPressedSupport() {
        // closeActivity runs before the inherited back handling, whose result is returned
        // unchanged.
        closeActivity();
        return super.onBackPressedSupport();
    }

    /**
     * In cancel-binding mode the email is the AuthCodeVM copy written by setTitle. Otherwise the
     * typed email is written into the AuthCodeVM, and its area code and old code are cleared,
     * because sendAuthCode receives that same object.
     */
    public void onClickGetAuthCode(View v) {
        String email = binding.editEmail.getText().toString();
        AuthCodeVM authCodeVM = phoneLoginViewModel.getAuthVM();
        if (authCodeVM.getActionType() == AuthCodeVM.ACTION_TYPE_UNBIND) {
            email = authCodeVM.getPhoneOrEmail();
        } else {
            authCodeVM.setAreaCode(null);
            authCodeVM.setPhoneOrEmail(email);
            authCodeVM.setCode(null);
        }

        // An empty email returns with no feedback; a malformed one shows the input-error toast,
        // and no request is sent in either case.
        if (StringUtils.isNullOrEmpty(email)) {
            return;
        }
        if (!StringUtils.isEmail(email)) {
            ToastUtils.show(R.string.tips_login_input_error);
            return;
        }
        phoneLoginViewModel.sendAuthCode(requireActivity(), authCodeVM);
    }

    public void onClickLoginByPhone(View v) {
        // Returns to the phone screen, which pushed this fragment from its email button.
        pop();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEmailLoginBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void setAuthCodeBtEnable() {

        // Turns the activated gate back on, then recomputes the enabled state from the resolved
        // email, so the button stays disabled while no email is available.
        boolean enable = true;
        binding.btnGetAuthCode.setActivated(enable);
        String email = binding.editEmail.getText().toString();

        if (getActionType() == AuthCodeVM.ACTION_TYPE_UNBIND) {
            email = phoneLoginViewModel.getAccount().getEmail();
        }
        updateAuthCodeButton(email);
    }

    @Override
    public void setSubmitBtnText(int type) {
        // Type 2 shows the login label, 0 the binding label and 1 the cancel-binding label; any
        // other value leaves the current text.
        if (type == 2) {
            binding.btnLogin.setText(getString(R.string.text_login));
        } else if (type == 0) {
            binding.btnLogin.setText(getString(R.string.setting_item_binding_status_yes));
        } else if (type == 1) {
            binding.btnLogin.setText(getString(R.string.title_cancel_binding));
        }
    }

    @Override
    public void setTitle(int actionType) {
        // Resets the masked display and the input row to login defaults first, so only the
        // matching case below changes them.
        ViewUtils.setViewVisibleOrGone(binding.tvPhoneNum, false);
        ViewUtils.setViewVisibleOrGone(binding.llPhoneInput, true);
        // 0: bind email, 1: cancel binding, 2: login
        switch (actionType) {
            case AuthCodeVM.ACTION_TYPE_BIND:
                binding.toolBarTitle.setText(getString(R.string.title_binding_email));
                hideBindingViews();
                disableOtherLoginViews();
                break;
            case AuthCodeVM.ACTION_TYPE_UNBIND:
                binding.toolBarTitle.setText(getString(R.string.title_cancel_binding));
                ViewUtils.setViewVisibleOrGone(binding.tvPhoneNum, true);
                // Shows the bound email masked by hideEmail; the input row is hidden because the
                // account's email is used instead.
                binding.tvPhoneNum.setText(CommonUtils.hideEmail(phoneLoginViewModel.getAccount().getEmail()));
                binding.btnGetAuthCode.setEnabled(true);
                ViewUtils.setViewVisibleOrGone(binding.llPhoneInput, false);
                hideBindingViews();
                disableOtherLoginViews();
                break;
            case AuthCodeVM.ACTION_TYPE_LOGIN:
                binding.toolBarTitle.setText(getString(R.string.email_login));
                ViewUtils.setViewVisibleOrGone(binding.loginWarningLl, true);
                break;
        }
        // After the layout, the view model's AuthCodeVM receives the action type and, when an
        // account exists, its area code and email; setData then hands it back to the view model.
        AuthCodeVM authCodeVM = phoneLoginViewModel.getAuthVM();
        authCodeVM.setActionType(actionType);
        OnyxAccountModel accountModel = AccountBundle.getInstance().getAccount();
        if (accountModel != null) {
            authCodeVM.setAreaCode(accountModel.getArea_code());
            authCodeVM.setPhoneOrEmail(accountModel.getEmail());
        }
        phoneLoginViewModel.setData(authCodeVM);
    }

    private void hideBindingViews() {
        // Invisible rather than gone, so the hidden views keep their space and the remaining
        // layout does not shift.
        ViewUtils.setViewVisibleOrInvisible(binding.viewRline, false);
        ViewUtils.setViewVisibleOrInvisible(binding.tvOrTips, false);
        ViewUtils.setViewVisibleOrInvisible(binding.viewLline, false);
        ViewUtils.setViewVisibleOrInvisible(binding.loginByWechat, false);
        ViewUtils.setViewVisibleOrInvisible(binding.loginByPhone, false);
        ViewUtils.setViewVisibleOrInvisible(binding.loginWarning, false);
        ViewUtils.setViewVisibleOrInvisible(binding.llLoginBtContainer, false);
    }

    @Override
    public void switchServer(ConfigListItem serverConfig) {
        // The base switch runs first, then the WeChat buttons are re-evaluated for the newly
        // chosen server.
        super.switchServer(serverConfig);
        disappearWechatBt(new View[]{binding.loginByWechat, binding.loginByWechatQrcode});
    }
}

/*
 * Drives an email screen that logs in, binds an email or unbinds the account's email with an
 * emailed verification code, depending on the action type. Text watchers on the code and email
 * fields recompute which buttons are enabled. The get-code click fills the shared AuthCodeVM and
 * asks PhoneLoginViewModel for a code, and the login click hands token, code and email to the base
 * class. Results come back through the view model's LiveData into handleAuthCodeResult, which
 * either finishes the activity or updates the get-code button. In unbind mode the email is taken
 * from account data rather than from the hidden input.
 */
package com.vallezo.android.boox.account.ui.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.data.AuthCodeVM;
import com.vallezo.android.boox.account.event.UpdateAccountEvent;
import com.vallezo.android.boox.account.event.WxLoginClickEvent;
import com.vallezo.android.boox.account.model.OnyxAccountModel;
import com.vallezo.android.boox.account.viewmodel.PhoneLoginViewModel;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.boox.common.utils.SpanUtils;
import com.vallezo.android.boox.databinding.FragmentEmailLoginBinding;
import com.vallezo.android.sdk.utils.StringUtils;

public class EmailLoginFragment extends BaseLoginFragment {
    /**
     * Set in onCreateView and read by every view-handling method, so none of them may run before
     * the view is inflated.
     */
    private FragmentEmailLoginBinding binding;

    /**
     * Packs actionType into the arguments bundle so that it survives fragment recreation.
     */
    public static EmailLoginFragment newInstance(int actionType) {
        EmailLoginFragment fragment = new EmailLoginFragment();
        Bundle args = new Bundle();
        args.putInt("arg_action_type", actionType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        // Assigned before super.initViews() and before any listener is attached, since setTitle,
        // refreshInputState and the click handlers all dereference phoneLoginViewModel.
        phoneLoginViewModel = new ViewModelProvider(this).get(PhoneLoginViewModel.class);
        observeAuthCode(phoneLoginViewModel.getData());
        super.initViews();
        setFakeStatusHeightAndColor(binding.fakeStatusBar);
        setActionBar(binding.toolbar);
        // Both watchers rerun refreshInputState after every edit, so the button state follows the
        // current text of both fields.
        binding.editAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshInputState();
            }
        });
        binding.editEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshInputState();
            }
        });
        // The activated flag is a second gate for the get-code button: updateAuthCodeButtonState
        // enables it only when this flag is set and an email is present, and setAuthCodeBtEnable
        // sets the flag again.
        binding.btnGetAuthCode.setActivated(true);
        binding.btnGetAuthCode.setOnClickListener(this::onClickGetAuthCode);
        binding.loginByWechat.setOnClickListener(this::onClickLoginByWechat);
        binding.loginByPhone.setOnClickListener(this::onClickLoginByPhone);
        binding.loginWarning.setOnClickListener((view) -> {
        });
        binding.btnLogin.setOnClickListener((view) -> {
            submitLogin(view);
        });

        disappearWechatBt(binding.loginByWechat);
        setupAgreementText();
    }

    @Override
    public boolean isPrivacyPolicyChecked() {
        // Shows the agree-privacy toast and returns false while the checkbox is unticked;
        // onClickLoginByWechat stops on false.
        if (!binding.loginWarning.isChecked()) {
            ToastUtils.show(R.string.agree_privacy_policy);
            return false;
        }
        return true;
    }

    private void refreshInputState() {
        String authCode = binding.editAuthCode.getText().toString();
        String email = binding.editEmail.getText().toString();
        if (getActionType() == AuthCodeVM.ACTION_TYPE_UNBIND) {
            email = phoneLoginViewModel.getAccount().getEmail();
            updateLoginButtonByCode(authCode);
        } else {
            updateLoginButtonByCodeAndEmail(email, authCode);
        }
        // Only emptiness is checked here; the email format is validated later, in
        // onClickGetAuthCode.
        updateAuthCodeButtonState(email);
    }

    @Override
    public void onActionBarHomeClick() {
        closeActivity();
    }

    @Override
    public boolean onBackPressedSupport() {
        closeActivity();
        return super.onBackPressedSupport();
    }

    @Override
    public void setAuthCodeBtEnable() {
        // Sets the activated flag again, then re-applies the email check, so the button comes back
        // only if an email is available.
        binding.btnGetAuthCode.setActivated(true);
        String email = binding.editEmail.getText().toString();
        if (getActionType() == AuthCodeVM.ACTION_TYPE_UNBIND) {
            email = phoneLoginViewModel.getAccount().getEmail();
        }
        updateAuthCodeButtonState(email);
    }

    @Override
    public void setSubmitBtnText(int actionType) {
        if (actionType == AuthCodeVM.ACTION_TYPE_LOGIN) {
            binding.btnLogin.setText(getString(R.string.text_login));
            return;
        }
        if (actionType == AuthCodeVM.ACTION_TYPE_BIND) {
            binding.btnLogin.setText(getString(R.string.setting_item_binding_status_yes));
            return;
        }
        if (actionType == AuthCodeVM.ACTION_TYPE_UNBIND) {
            binding.btnLogin.setText(getString(R.string.title_cancel_binding));
        }
    }

    @Override
    public void setTitle(int actionType) {
        // Every mode starts from the login layout, with the masked text hidden and the input row
        // shown, and unbind then swaps them, so switching modes leaves no stale visibility.
        binding.tvPhoneNum.setVisibility(View.GONE);
        binding.llPhoneInput.setVisibility(View.VISIBLE);
        if (actionType == AuthCodeVM.ACTION_TYPE_LOGIN) {
            binding.toolBarTitle.setText(getString(R.string.email_login));
            binding.loginWarningLl.setVisibility(View.VISIBLE);
        } else if (actionType == AuthCodeVM.ACTION_TYPE_BIND) {
            binding.toolBarTitle.setText(getString(R.string.title_binding_email));
            hideThirdPartyViews();
            disableOtherLoginOptions();
        } else if (actionType == AuthCodeVM.ACTION_TYPE_UNBIND) {
            binding.toolBarTitle.setText(getString(R.string.title_cancel_binding));
            binding.tvPhoneNum.setVisibility(View.VISIBLE);
            // Shows the stored email, masked by CommonUtils.hideEmail, in place of the hidden
            // input.
            binding.tvPhoneNum.setText(CommonUtils.hideEmail(phoneLoginViewModel.getAccount().getEmail()));
            binding.btnGetAuthCode.setEnabled(true);
            binding.llPhoneInput.setVisibility(View.GONE);
            hideThirdPartyViews();
            disableOtherLoginOptions();
        }
        // Relies on the LiveData already holding an AuthCodeVM. It records the mode and, when an
        // account is stored, its area code and email, which onClickGetAuthCode later reads as the
        // unbind target.
        AuthCodeVM authCodeVM = phoneLoginViewModel.getData().getValue();
        authCodeVM.setActionType(actionType);
        OnyxAccountModel onyxAccountModel = AccountBundle.getInstance().getAccount();
        if (onyxAccountModel != null) {
            authCodeVM.setAreaCode(onyxAccountModel.getArea_code());
            authCodeVM.setPhoneOrEmail(onyxAccountModel.getEmail());
        }
        phoneLoginViewModel.setData(authCodeVM);
    }

    private void observeAuthCode(MutableLiveData<AuthCodeVM> data) {
        // Bound to the view lifecycle, so results stop arriving once the view is destroyed; this
        // requires the view to exist when it is called.
        data.observe(getViewLifecycleOwner(), vm -> {
            this.handleAuthCodeResult(vm);
        });
    }

    private void handleAuthCodeResult(AuthCodeVM authCodeVM) {
        // The progress dialog is dismissed on every emission, whatever its status.
        dismissProgressDialog();

        // With a non-empty code, the code-backed submit succeeded, so UpdateAccountEvent is posted
        // and the activity finishes. With no code, which is how onClickGetAuthCode leaves it, only
        // the get-code button is updated.
        if (authCodeVM.getStatus() == BaseVM.STATUS_OK) {
            if (!StringUtils.isNullOrEmpty(authCodeVM.getCode())) {
                AccountBundle.getInstance().getEventBusHolder().post(new UpdateAccountEvent());
                getActivity().finish();
            } else {
                setSubmitButtonStatus(binding.btnGetAuthCode);
            }
        } else if (authCodeVM.getStatus() == BaseVM.STATUS_ERROR) {
            ToastUtils.show(authCodeVM.getErrorMsg());
            // On failure with a code present, the code is cleared and the VM republished,
            // returning the stored state to the no-code form that the success branch treats as a
            // plain code request.
            if (!StringUtils.isNullOrEmpty(authCodeVM.getCode())) {
                authCodeVM.setCode(null);
                phoneLoginViewModel.setData(authCodeVM);
                if (authCodeVM.getActionType() == AuthCodeVM.ACTION_TYPE_LOGIN) {
                    ToastUtils.show(authCodeVM.getErrorMsg());
                }
            }
        }
    }

    private void submitLogin(View view) {
        // In unbind mode the email is the account's, not the hidden field's; token, code and email
        // then go to the base class's onSubmitActionClick.
        String token = AccountBundle.getInstance().getAccountToken();
        String authCode = binding.editAuthCode.getText().toString();
        String email = binding.editEmail.getText().toString();
        if (getActionType() == AuthCodeVM.ACTION_TYPE_UNBIND) {
            email = phoneLoginViewModel.getAccount().getEmail();
        }
        onSubmitActionClick(token, authCode, email);
    }

    // 更新获取验证码按钮状态
    private void updateAuthCodeButtonState(String email) {
        boolean isEnable = binding.btnGetAuthCode.isActivated();
        // For example, an empty email leaves the button disabled even while it is activated.
        binding.btnGetAuthCode.setEnabled(!StringUtils.isNullOrEmpty(email) && isEnable);
    }

    private void hideThirdPartyViews() {
        // INVISIBLE rather than GONE keeps each view's space, so the layout does not shift when
        // bind or unbind hides them.
        binding.viewRline.setVisibility(View.INVISIBLE);
        binding.tvOrTips.setVisibility(View.INVISIBLE);
        binding.viewLline.setVisibility(View.INVISIBLE);
        binding.loginByWechat.setVisibility(View.INVISIBLE);
        binding.loginByPhone.setVisibility(View.INVISIBLE);
        binding.loginWarning.setVisibility(View.INVISIBLE);
        binding.llLoginBtContainer.setVisibility(View.INVISIBLE);
    }

    private void updateLoginButtonByCode(String code) {
        setLoginButtonEnabled(StringUtils.isNotBlank(code));
    }

    private void updateLoginButtonByCodeAndEmail(String email, String authCode) {
        boolean isEnableLoginByCode = StringUtils.isNotBlank(email) && StringUtils.isNotBlank(authCode);
        setLoginButtonEnabled(isEnableLoginByCode);
    }

    private void setupAgreementText() {
        // LinkMovementMethod routes taps to the ClickableSpan, and the transparent highlight
        // removes the tap background.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvAgreement.setHighlightColor(Color.TRANSPARENT);
        String userAgreement = getString(R.string.user_agreement);
        String privacyClause = getString(R.string.privacy_clause);
        String privacyStr = String.format(getString(R.string.login_waring_privacy_clause), privacyClause);
        int start = privacyStr.length() - privacyClause.length();
        int end = privacyStr.length();

        // 隐私政策
        ClickableSpan privacyClauseSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the privacy URL supplied by ClusterManager.
                CommonUtils.showPolicy(getContext(), ClusterManager.getInstance().getPrivacyClauseUrl());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the clause in the selected-navigation colour with an underline, so it
                // reads as a link.
                ds.setColor(getResources().getColor(R.color.bottom_navi_text_selected_color, null));
                ds.setUnderlineText(true);
            }
        };

        CharSequence privacyClauseResult = SpanUtils.setClickSpan(privacyStr, start, end, privacyClauseSpan);
        binding.tvAgreement.setText(privacyClauseResult);
    }


    /**
     * 设置登录按钮是否可用
     */
    private void setLoginButtonEnabled(boolean isEnabled) {
        binding.btnLogin.setEnabled(isEnabled);
    }

    /**
     * 禁用其他登录选项
     */
    private void disableOtherLoginOptions() {
        binding.loginByWechat.setEnabled(false);
        binding.loginByPhone.setEnabled(false);
        binding.loginWarning.setEnabled(false);
    }

    /**
     * These public wrappers only delegate to the onClick handlers that initViews also wires
     * directly.
     */
    public void onGetAuthCodeButtonClick(View view) {
        onClickGetAuthCode(view);
    }

    public void onWechatLoginButtonClick(View view) {
        onClickLoginByWechat(view);
    }

    public void onPhoneLoginButtonClick(View view) {
        onClickLoginByPhone(view);
    }

    public void onClickGetAuthCode(View view) {
        String email = binding.editEmail.getText().toString();
        // Relies on the LiveData already holding a VM. Outside unbind, the VM gets the typed email
        // and its area code and code are cleared before validation, so it changes even when the
        // checks below return early.
        AuthCodeVM data = phoneLoginViewModel.getData().getValue();
        if (data.getActionType() == AuthCodeVM.ACTION_TYPE_UNBIND) {
            email = data.getPhoneOrEmail();
        } else {
            data.setAreaCode(null);
            data.setPhoneOrEmail(email);
            data.setCode(null);
        }
        // An empty email returns silently and a malformed one shows the input-error toast. Only a
        // passing email reaches the request, whose result arrives through handleAuthCodeResult.
        if (StringUtils.isNullOrEmpty(email)) {
            return;
        }
        if (!StringUtils.isEmail(email)) {
            ToastUtils.show(R.string.tips_login_input_error);
            return;
        }
        phoneLoginViewModel.getAuthCodeRequest(data);
    }

    public void onClickLoginByPhone(View view) {
        // Pops this fragment off the stack, returning to the screen below it.
        pop();
    }

    public void onClickLoginByWechat(View view) {
        if (!isPrivacyPolicyChecked()) {
            return;
        }
        // Posted on the account event bus; LoginActivity.onWxLoginClickEvent receives it and
        // starts the WeChat authorization.
        AccountBundle.getInstance().getEventBusHolder().post(new WxLoginClickEvent());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the root is returned and the binding kept for all later view
        // access.
        binding = FragmentEmailLoginBinding.inflate(inflater);
        return binding.getRoot();
    }
}

/*
 * Drives the phone-number variant of the authentication-code screen for login, binding a phone and
 * cancelling a binding, and serves as the root screen of the login flow. initViews creates a
 * fragment-scoped PhoneLoginViewModel whose LiveData feeds onAuthCodeChanged. It also watches the
 * area-code, phone and code fields and prefills the area code from storage or region. setTitle
 * lays out the screen per action type and writes the account's area code and phone into the
 * AuthCodeVM. Between onCreateView and onDestroyView the fragment also handles server-change
 * events, refreshing the server label, WeChat buttons and area code.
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
import com.vallezo.android.boox.account.common.event.ServerChangeEvent;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.account.login.viewmodel.AuthCodeVM;
import com.vallezo.android.boox.account.login.viewmodel.PhoneLoginViewModel;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.databinding.FragmentPhoneLoginBinding;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ViewUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Objects;

public class PhoneLoginFragment extends BaseLoginFragment {


    /**
     * Assigned in onCreateView; the event handler and every input method read views through it.
     */
    private FragmentPhoneLoginBinding binding;

    /**
     * Enabled only when area code, phone and the activated flag are all present. A lone "+" area
     * code counts as present here, unlike in onClickGetAuthCode.
     */
    private void updateAuthCodeButton(String areaCode, String phone) {
        boolean enable = binding.btnGetAuthCode.isActivated();
        if (!StringUtils.isNullOrEmpty(areaCode) && !StringUtils.isNullOrEmpty(phone) && enable) {
            binding.btnGetAuthCode.setEnabled(true);
        } else {
            binding.btnGetAuthCode.setEnabled(false);
        }
    }

    /**
     * Invisible rather than gone, so hidden views keep their space and the layout does not shift.
     */
    private void hideBindingViews() {
        ViewUtils.setViewVisibleOrInvisible(binding.viewRline, false);
        ViewUtils.setViewVisibleOrInvisible(binding.tvOrTips, false);
        ViewUtils.setViewVisibleOrInvisible(binding.viewLline, false);
        ViewUtils.setViewVisibleOrInvisible(binding.loginByWechat, false);
        ViewUtils.setViewVisibleOrInvisible(binding.loginByEmail, false);
        ViewUtils.setViewVisibleOrInvisible(binding.loginWarning, false);
        ViewUtils.setViewVisibleOrInvisible(binding.llLoginBtContainer, false);
    }

    /**
     * All three inputs must be non-empty; for example "86", a phone number and an empty code keep
     * login disabled.
     */
    private void updateLoginButton(String areaCode, String phone, String code) {
        if (!StringUtils.isNullOrEmpty(areaCode)
                && !StringUtils.isNullOrEmpty(phone)
                && !StringUtils.isNullOrEmpty(code)) {
            binding.btnLogin.setEnabled(true);
        } else {
            binding.btnLogin.setEnabled(false);
        }
    }

    private void observeAuthCodeData(MutableLiveData<AuthCodeVM> liveData) {
        // Bound to the view's lifecycle owner, so emissions stop when the view is destroyed.
        liveData.observe(getViewLifecycleOwner(), this::onAuthCodeChanged);
    }

    /**
     * The action type goes into the arguments under "arg_action_type", which survive fragment
     * recreation.
     */
    public static PhoneLoginFragment newInstance(int actionType) {
        PhoneLoginFragment fragment = new PhoneLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_action_type", actionType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onClickGetAuthCode(View v) {
        String areaCode = binding.editCCode.getText().toString();
        String phone = binding.editPhoneNum.getText().toString();
        // Reads the AuthCodeVM from the LiveData's current value, while the rest of this class
        // uses getAuthVM.
        AuthCodeVM authCodeVM = phoneLoginViewModel.getData().getValue();
        int actionType = authCodeVM.getActionType();
        // action type 1: cancel binding, the bound account's number is used
        if (actionType == AuthCodeVM.ACTION_TYPE_UNBIND) {
            areaCode = authCodeVM.getAreaCode();
            phone = authCodeVM.getPhoneOrEmail();
        }

        // The area code counts as empty once its first "+" is removed: "+86" becomes "86" and
        // passes, while "+" becomes "" and shows the empty-input toast.
        if (StringUtils.isNullOrEmpty(StringUtils.safelyGetStr(areaCode).replaceFirst("\\+", ""))
                || StringUtils.isNullOrEmpty(phone)) {
            ToastUtils.show(R.string.tips_login_input_empty_error);
            return;
        }
        // After the presence checks, the phone must also match isPhoneNumber, or the input-error
        // toast shows and nothing is sent.
        if (!StringUtils.isPhoneNumber(phone)) {
            ToastUtils.show(R.string.tips_login_input_error);
            return;
        }
        // In cancel-binding mode the AuthCodeVM already holds the account's number and is left
        // untouched. Otherwise the typed values are copied in, the area code goes through
        // appendCountryCode and any old code is cleared.
        if (actionType != AuthCodeVM.ACTION_TYPE_UNBIND) {
            authCodeVM.setAreaCode(CommonUtils.appendCountryCode(areaCode));
            authCodeVM.setPhoneOrEmail(phone);
            authCodeVM.setCode(null);
        }
        phoneLoginViewModel.sendAuthCode(requireActivity(), authCodeVM);
        // The raw area code is saved after the request is issued, in every mode; initViews and
        // onServerChangeEvent read it back.
        MMKVHelper.saveAreaCode(areaCode);
    }

    /**
     * Each field gets its own watcher; only afterTextChanged acts, re-evaluating both buttons.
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
                onInputChanged(PhoneLoginFragment.this);
            }
        };
    }

    public static void onInputChanged(PhoneLoginFragment phoneLoginFragment) {
        phoneLoginFragment.updateLoginState();
    }

    private void updateLoginState() {
        String phone = binding.editPhoneNum.getText().toString();
        String areaCode = binding.editCCode.getText().toString();

        // In cancel-binding mode the inputs are hidden, so the masked tvPhoneNum text and the
        // AuthCodeVM area code stand in. Only their presence matters for enabling the buttons.
        if (getActionType() == AuthCodeVM.ACTION_TYPE_UNBIND) {
            phone = binding.tvPhoneNum.getText().toString();
            areaCode = phoneLoginViewModel.getAuthVM().getAreaCode();
        }
        updateAuthCodeButton(areaCode, phone);
        updateLoginButton(areaCode, phone, binding.editAuthCode.getText().toString());
    }

    private void disableOtherLoginViews() {
        // Disables the WeChat, email and privacy controls in bind and cancel-binding modes,
        // freezing the checkbox state that isPrivacyPolicyChecked reports.
        binding.loginByWechat.setEnabled(false);
        binding.loginByEmail.setEnabled(false);
        binding.loginWarning.setEnabled(false);
    }

    /**
     * On each emission, the server label is refreshed and the get-code button is handed to the
     * inherited observeOnAuthCodeVM.
     */
    private void onAuthCodeChanged(AuthCodeVM authCodeVM) {
        setSelectedServer(authCodeVM.getServerItemList(), binding.server);
        observeOnAuthCodeVM(authCodeVM, binding.btnGetAuthCode);
    }

    private void onLoginClick(View e) {
        String phone = binding.editPhoneNum.getText().toString();
        if (getActionType() == AuthCodeVM.ACTION_TYPE_UNBIND) {
            // Cancel-binding submits the account's unmasked phone, not the masked tvPhoneNum text;
            // the typed code and the stored token go with it.
            phone = phoneLoginViewModel.getAccount().getPhone();
        }
        onSubmitActionClick(AccountBundle.getInstance().getAccountToken(), binding.editAuthCode.getText().toString(),
                phone);
    }

    private void onLoginByEmailClick(View e) {
        // Pushes the email screen in login mode; its phone button pops back here.
        start(EmailLoginFragment.newInstance(2));
    }

    @Override
    public void initViews() {
        // Scoped to this fragment, so EmailLoginFragment gets its own instance. It is stored and
        // observed before super.initViews() so code reached from there finds the field set.
        PhoneLoginViewModel phoneLoginViewModel = new ViewModelProvider(this).get(PhoneLoginViewModel.class);
        super.phoneLoginViewModel = phoneLoginViewModel;
        observeAuthCodeData(phoneLoginViewModel.getData());

        super.initViews();
        setActionBar(binding.toolbar);
        binding.editCCode.addTextChangedListener(createTextWatcher());
        binding.editPhoneNum.addTextChangedListener(createTextWatcher());
        binding.editAuthCode.addTextChangedListener(createTextWatcher());
        // Starts the activated gate on; updateAuthCodeButton and setAuthCodeBtEnable read it.
        binding.btnGetAuthCode.setActivated(true);
        RxView.onShortClick(binding.btnGetAuthCode, this::onClickGetAuthCode);
        RxView.onShortClick(binding.loginByWechat, this::loginByWeChat);
        RxView.onShortClick(binding.loginByWechatQrcode, this::loginByWeChatQRCode);
        RxView.onShortClick(binding.loginByEmail, this::onLoginByEmailClick);
        RxView.onShortClick(binding.btnLogin, this::onLoginClick);
        initServerView(binding.server);
        // Prefill order: a stored area code with its first "+" removed, else the Chinese-region
        // code resource, else empty. Stored "+44", for example, gives "44".
        String areaCode = StringUtils.isNotBlank(MMKVHelper.getAreaCode())
                ? MMKVHelper.getAreaCode().replaceFirst("\\+", "")
                : ClusterManager.getInstance().isCurrentChineseRegion() ?
                getString(R.string.cn_area_code) : "";
        // The watchers are already attached, so this setText also runs updateLoginState and sets
        // the buttons for the prefilled code.
        binding.editCCode.setText(areaCode);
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
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPhoneLoginBinding.inflate(inflater);
        // Paired with unregister() in onDestroyView, which bounds when onServerChangeEvent can
        // touch binding.
        register();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregister();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerChangeEvent(ServerChangeEvent event) {
        disappearWechatBt(new View[]{binding.loginByWechat, binding.loginByWechatQrcode});
        binding.server.setText(event.getServerTitle());
        // In the Chinese region the resource code always wins; elsewhere the stored area code
        // without its first "+" is restored. Either way, setText triggers the watchers.
        String areaCode = ClusterManager.getInstance().isCurrentChineseRegion() ?
                getString(R.string.cn_area_code) : MMKVHelper.getAreaCode().replaceFirst("\\+", "");
        binding.editCCode.setText(areaCode);
    }


    @Override
    public void setAuthCodeBtEnable() {
        // Turns the activated gate back on, then recomputes enabled from the resolved area code
        // and phone, so missing input still keeps it disabled.
        boolean enable = true;
        binding.btnGetAuthCode.setActivated(enable);
        String phone = binding.editPhoneNum.getText().toString();
        String areaCode = binding.editCCode.getText().toString();
        if (getActionType() == AuthCodeVM.ACTION_TYPE_UNBIND) {
            phone = binding.tvPhoneNum.getText().toString();
            areaCode = phoneLoginViewModel.getAuthVM().getAreaCode();
        }
        updateAuthCodeButton(areaCode, phone);
    }


    @Override
    public void setSubmitBtnText(int type) {
        // Type 2 shows the login label, 0 the binding label and 1 the cancel-binding label; other
        // values leave the text unchanged.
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
        // Resets the masked display and the input row to login defaults so only the matching case
        // below changes them.
        ViewUtils.setViewVisibleOrGone(binding.tvPhoneNum, false);
        ViewUtils.setViewVisibleOrGone(binding.llPhoneInput, true);
        // 0: bind phone, 1: cancel binding, 2: login
        switch (actionType) {
            case AuthCodeVM.ACTION_TYPE_BIND:
                binding.toolBarTitle.setText(getString(R.string.title_binding));
                hideBindingViews();
                disableOtherLoginViews();
                break;
            case AuthCodeVM.ACTION_TYPE_UNBIND:
                binding.toolBarTitle.setText(getString(R.string.title_cancel_binding));
                ViewUtils.setViewVisibleOrGone(binding.tvPhoneNum, true);
                // Shows the bound phone masked by hidePhone; the input row is hidden because the
                // account's number is used.
                binding.tvPhoneNum.setText(CommonUtils.hidePhone(phoneLoginViewModel.getAccount().getPhone()));
                binding.btnGetAuthCode.setEnabled(true);
                ViewUtils.setViewVisibleOrGone(binding.llPhoneInput, false);
                hideBindingViews();
                disableOtherLoginViews();
                break;
            case AuthCodeVM.ACTION_TYPE_LOGIN:
                binding.toolBarTitle.setText(getString(R.string.phone_login));
                ViewUtils.setViewVisibleOrGone(binding.loginWarningLl, true);
                break;
        }
        // The view model's AuthCodeVM receives the action type and, when an account exists, its
        // area code and phone, then goes back through setData.
        AuthCodeVM authCodeVM = phoneLoginViewModel.getAuthVM();
        authCodeVM.setActionType(actionType);
        OnyxAccountModel accountModel = AccountBundle.getInstance().getAccount();
        if (Objects.nonNull(accountModel)) {
            authCodeVM.setAreaCode(accountModel.getArea_code());
            authCodeVM.setPhoneOrEmail(accountModel.getPhone());
        }
        phoneLoginViewModel.setData(authCodeVM);
    }
}

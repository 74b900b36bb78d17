/*
 * Runs the phone-number screen for three action types from AuthCodeVM: login, bind and unbind. The
 * type decides the title, the submit label and which views show. Each edit to the area-code, phone
 * or code inputs re-evaluates both buttons. In unbind mode the phone and area code come from the
 * shared AuthCodeVM and the masked tvPhoneNum, because the input row is hidden. A get-code click
 * validates the input, fills the AuthCodeVM and sends the request. The LiveData observer then
 * re-arms the button, or, once a code comes back, posts UpdateAccountEvent and finishes the
 * activity.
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
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.common.utils.SpanUtils;
import com.vallezo.android.boox.databinding.FragmentPhoneLoginBinding;
import com.vallezo.android.sdk.utils.StringUtils;

public class PhoneLoginFragment extends BaseLoginFragment {

 /**
  * Assigned in onCreateView, so every method here that touches a view must run after that.
  */
 private FragmentPhoneLoginBinding binding;

  /**
   * Reads the current inputs and recomputes whether the get-code and submit buttons are enabled;
   * every text watcher calls it after each edit.
   */
  private void refreshButtonStates() {
    // Update account input status
    String phoneOrEmail = binding.editPhoneNum.getText().toString();
    String cCode = binding.editCCode.getText().toString();
    String code = binding.editAuthCode.getText().toString();

    // In unbind mode the phone input row is gone, so the masked number on screen and the area code
    // that setTitle stored in the view model are used for the checks instead.
    if (getActionType() == AuthCodeVM.ACTION_TYPE_UNBIND) {
      phoneOrEmail = binding.tvPhoneNum.getText().toString();
      // Assumes the LiveData already holds an AuthCodeVM; setTitle writes one back before the
      // unbind layout shows.
      cCode = phoneLoginViewModel.getData().getValue().getAreaCode();
    }
    updateAuthButtonState(cCode, phoneOrEmail);
    updateLoginButtonState(cCode, phoneOrEmail, code);
  }

  /**
   * Pairs with hideOptionalViews for bind and unbind, so the hidden controls also cannot be
   * triggered.
   */
  private void disableOtherLogins() {
    binding.loginByWechat.setEnabled(false);
    binding.loginByEmail.setEnabled(false);
    binding.loginWarning.setEnabled(false);
  }

  /**
   * Keeps the action type in the fragment arguments under "arg_action_type", which Android
   * restores when it recreates the fragment.
   */
  public static PhoneLoginFragment newInstance(int actionType) {
    PhoneLoginFragment fragment = new PhoneLoginFragment();
    Bundle args = new Bundle();
    args.putInt("arg_action_type", actionType);
    fragment.setArguments(args);
    return fragment;
  }

  private void onClickGetAuthCode(View view) {
    String cCode = binding.editCCode.getText().toString();
    String phone = binding.editPhoneNum.getText().toString();

    AuthCodeVM authCodeVM = phoneLoginViewModel.getData().getValue();
    int actionType = authCodeVM.getActionType();
    // The unbind request must target the account already bound, so whatever is in the hidden
    // inputs is ignored.
    if (actionType == AuthCodeVM.ACTION_TYPE_UNBIND) { // in case of canceling binding, use account in AuthCodeVM.
      cCode = authCodeVM.getAreaCode();
      phone = authCodeVM.getPhoneOrEmail();
    }

    // Removes one leading "+" only for the emptiness check: "+" alone becomes "" and is rejected,
    // while "+1" becomes "1" and passes. The unstripped value is what goes on to appendCountryCode
    // and saveAreaCode.
    String tmpCCode = StringUtils.safelyGetStr(cCode).replaceFirst("\\+", "");
    if (StringUtils.isNullOrEmpty(tmpCCode) || StringUtils.isNullOrEmpty(phone)) {
      ToastUtils.show(R.string.tips_login_input_empty_error);
      return;
    }
    if (!StringUtils.isPhoneNumber(phone)) {
      ToastUtils.show(R.string.tips_login_input_error);
      return;
    }
    // For login and bind the form values go into the shared AuthCodeVM. The old code is cleared
    // because handleAuthCodeResult treats a non-empty code as a finished action.
    if (actionType != AuthCodeVM.ACTION_TYPE_UNBIND) {
      authCodeVM.setAreaCode(CommonUtils.appendCountryCode(cCode));
      authCodeVM.setPhoneOrEmail(phone);
      authCodeVM.setCode(null);
    }
    phoneLoginViewModel.getAuthCodeRequest(authCodeVM);
    // Saved as typed, possibly with "+"; initViews removes one leading "+" when it restores it.
    MMKVHelper.saveAreaCode(cCode);
  }

  private void onClickLoginByWechat(View view) {
    // isPrivacyPolicyChecked shows its own toast, so nothing more is needed when it returns false.
    if (!isPrivacyPolicyChecked()) {
      return;
    }
    AccountBundle.getInstance().getEventBusHolder().post(new WxLoginClickEvent());
  }

  /**
   * Observer for the AuthCodeVM LiveData, so it also runs on every setData call made here.
   * STATUS_OK with no code means only a code was sent, so the button goes back through
   * setSubmitButtonStatus. STATUS_OK with a code ends the flow, and other statuses are ignored.
   */
  private void handleAuthCodeResult(AuthCodeVM authCodeVM) {
    dismissProgressDialog();
    if (authCodeVM.getStatus() == BaseVM.STATUS_OK) {
      if (StringUtils.isNullOrEmpty(authCodeVM.getCode())) {
        setSubmitButtonStatus(binding.btnGetAuthCode);
        return;
      }
      // bingo, update all activities which is able to receive event, keep noticed.
      AccountBundle.getInstance().getEventBusHolder().post(new UpdateAccountEvent());
      getActivity().finish();
    } else if (authCodeVM.getStatus() == BaseVM.STATUS_ERROR) {
      ToastUtils.show(authCodeVM.getErrorMsg());
      // clear code so as to disable operating for action canceling binding in case repeatedly calling.
      if (!StringUtils.isNullOrEmpty(authCodeVM.getCode())) {
        authCodeVM.setCode(null);
        phoneLoginViewModel.setData(authCodeVM);
        authCodeVM.getActionType();
      }
    }
  }

  /**
   * The area code is not passed here. In unbind mode the phone comes from the account model,
   * because the input field is hidden.
   */
  private void submitLogin(View view) {
    final String token = AccountBundle.getInstance().getAccountToken();
    final String code = binding.editAuthCode.getText().toString();
    final String phone = getActionType() == AuthCodeVM.ACTION_TYPE_UNBIND ?
        phoneLoginViewModel.getAccount().getPhone() : binding.editPhoneNum.getText().toString();
    onSubmitActionClick(token, code, phone);
  }

  private void openEmailLogin(View view) {
    start(EmailLoginFragment.newInstance(2));
  }

  /**
   * isActivated() works as a separate gate from the two inputs: the button is enabled only when
   * both strings are non-empty and the button is activated. initViews and setAuthCodeBtEnable are
   * the places here that set it to true.
   */
  private void updateAuthButtonState(String cCode, String phone) {
    boolean enable = binding.btnGetAuthCode.isActivated();
    if (StringUtils.isNullOrEmpty(cCode)
        || StringUtils.isNullOrEmpty(phone)
        || !enable) {
      binding.btnGetAuthCode.setEnabled(false);
    } else {
      binding.btnGetAuthCode.setEnabled(true);
    }
  }

  /**
   * INVISIBLE rather than GONE keeps the space these views take, so the layout around them does
   * not shift.
   */
  private void hideOptionalViews() {
    binding.viewRline.setVisibility(View.INVISIBLE);
    binding.tvOrTips.setVisibility(View.INVISIBLE);
    binding.viewLline.setVisibility(View.INVISIBLE);
    binding.loginByWechat.setVisibility(View.INVISIBLE);
    binding.loginByEmail.setVisibility(View.INVISIBLE);
    binding.loginWarning.setVisibility(View.INVISIBLE);
    binding.llLoginBtContainer.setVisibility(View.INVISIBLE);
  }

  /**
   * All three values must be non-empty; in unbind mode the first two come from the view model, so
   * only the typed code decides.
   */
  private void updateLoginButtonState(String cCode, String phone, String code) {
    if (StringUtils.isNullOrEmpty(cCode) || StringUtils.isNullOrEmpty(phone) || StringUtils.isNullOrEmpty(code)) {
      binding.btnLogin.setEnabled(false);
    } else {
      binding.btnLogin.setEnabled(true);
    }
  }

  private void setupAgreementText() {
    // ClickableSpan only gets taps when LinkMovementMethod is set; the transparent highlight hides
    // the tap background.
    binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    binding.tvAgreement.setHighlightColor(Color.TRANSPARENT);
    getString(R.string.user_agreement);
    String privacyClause = getString(R.string.privacy_clause);
    String warning = getString(R.string.login_waring_privacy_clause);
    String agreementText = String.format(warning, privacyClause);
    int privateLawStart = agreementText.length() - privacyClause.length();
    int privateLawEnd = agreementText.length();

    CharSequence agreementSpannable = SpanUtils.setClickSpan(agreementText, privateLawStart, privateLawEnd, new ClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        CommonUtils.showPolicy(getContext(), ClusterManager.getInstance().getPrivacyClauseUrl());
      }

      @Override
      public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Sets the link's colour and underline each time the span is drawn.
        ds.setColor(getResources().getColor(R.color.bottom_navi_text_selected_color, null));
        ds.setUnderlineText(true);
      }
    });
    binding.tvAgreement.setText(agreementSpannable);
  }

  private void observeAuthCodeData(MutableLiveData<AuthCodeVM> vmMutableLiveData) {
    // Bound to the view lifecycle, so the observer is removed with the view and never writes into
    // a binding that has been discarded.
    vmMutableLiveData.observe(getViewLifecycleOwner(), authCodeVM -> handleAuthCodeResult(authCodeVM));
  }

  /**
   * The view model is created and observed first because setTitle, setAuthCodeBtEnable and
   * refreshButtonStates all read phoneLoginViewModel.
   */
  @Override
  public void initViews() {
    // views' data observe
    phoneLoginViewModel = new ViewModelProvider(this).get(PhoneLoginViewModel.class);
    observeAuthCodeData(phoneLoginViewModel.getData());

    // actions
    super.initViews();
    setFakeStatusHeightAndColor(binding.fakeStatusBar);
    setActionBar(binding.toolbar);

    binding.editCCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        refreshButtonStates();
      }
    });
    binding.editPhoneNum.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        refreshButtonStates();
      }
    });
    binding.editAuthCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        refreshButtonStates();
      }
    });
    // Must come before the area-code prefill below: that setText fires the watcher, and
    // updateAuthButtonState would keep the button disabled while it is not activated.
    binding.btnGetAuthCode.setActivated(true);
    binding.btnGetAuthCode.setOnClickListener(v -> onClickGetAuthCode(v));
    binding.loginByWechat.setOnClickListener(v -> onClickLoginByWechat(v));
    binding.loginByEmail.setOnClickListener(v -> openEmailLogin(v));
    // A saved area code is restored with one leading "+" removed, so "+44" shows as "44". Without
    // a saved code, the default is filled only in the Chinese region and is otherwise left empty.
    if (StringUtils.isNotBlank(MMKVHelper.getAreaCode())) {
      binding.editCCode.setText(MMKVHelper.getAreaCode().replaceFirst("\\+", ""));
    } else {
      String areaCode = "";
      if (ClusterManager.getInstance().isCurrentChineseRegion()) {
        areaCode = getString(R.string.cn_area_code);
      }
      binding.editCCode.setText(areaCode);
    }
    binding.btnLogin.setOnClickListener(v -> submitLogin(v));

    disappearWechatBt(binding.loginByWechat);
    setupAgreementText();
  }

  @Override
  public boolean isPrivacyPolicyChecked() {
    if (!binding.loginWarning.isChecked()) {
      ToastUtils.show(R.string.agree_privacy_policy);
      return false;
    }
    return true;
  }

  @Override
  public void onActionBarHomeClick() {
    getActivity().finish();
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FragmentPhoneLoginBinding.inflate(inflater);
    return binding.getRoot();
  }

  @Override
  public void setAuthCodeBtEnable() {
    binding.btnGetAuthCode.setActivated(true);
    String phone = binding.editPhoneNum.getText().toString();
    String cCode = binding.editCCode.getText().toString();
    if (getActionType() == AuthCodeVM.ACTION_TYPE_UNBIND) {
      phone = binding.tvPhoneNum.getText().toString();
      cCode = phoneLoginViewModel.getData().getValue().getAreaCode();
    }
    updateAuthButtonState(cCode, phone);
  }

  @Override
  public void setSubmitBtnText(int actionType) {
    if (actionType == AuthCodeVM.ACTION_TYPE_LOGIN) {
      binding.btnLogin.setText(getString(R.string.text_login));
    } else if (actionType == AuthCodeVM.ACTION_TYPE_BIND) {
      binding.btnLogin.setText(getString(R.string.setting_item_binding_status_yes));
    } else if (actionType == AuthCodeVM.ACTION_TYPE_UNBIND) {
      binding.btnLogin.setText(getString(R.string.title_cancel_binding));
    }
  }

  @Override
  public void setTitle(int actionType) {
    binding.tvPhoneNum.setVisibility(View.GONE);
    binding.llPhoneInput.setVisibility(View.VISIBLE);
    if (actionType == AuthCodeVM.ACTION_TYPE_LOGIN) {
      binding.toolBarTitle.setText(getString(R.string.phone_login));
      binding.loginWarningLl.setVisibility(View.VISIBLE);
    } else if (actionType == AuthCodeVM.ACTION_TYPE_BIND) {
      binding.toolBarTitle.setText(getString(R.string.title_binding));
      hideOptionalViews();
      disableOtherLogins();
    } else if (actionType == AuthCodeVM.ACTION_TYPE_UNBIND) {
      binding.toolBarTitle.setText(getString(R.string.title_cancel_binding));
      binding.tvPhoneNum.setVisibility(View.VISIBLE);
      binding.tvPhoneNum.setText(CommonUtils.hidePhone(phoneLoginViewModel.getAccount().getPhone()));
      binding.llPhoneInput.setVisibility(View.GONE);
      binding.btnGetAuthCode.setEnabled(true);
      hideOptionalViews();
      disableOtherLogins();
    }
    AuthCodeVM authCodeVM = phoneLoginViewModel.getData().getValue();
    authCodeVM.setActionType(actionType);
    OnyxAccountModel account = AccountBundle.getInstance().getAccount();
    if (account != null) {
      authCodeVM.setAreaCode(account.getArea_code());
      authCodeVM.setPhoneOrEmail(account.getPhone());
    }
    phoneLoginViewModel.setData(authCodeVM);
  }


}

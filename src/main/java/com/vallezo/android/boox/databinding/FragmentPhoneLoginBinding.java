/*
 * Holds typed references to the views of the fragment_phone_login layout, so callers can reach the
 * inputs, login buttons, alternative login links, agreement checkbox and toolbar without id
 * lookups. Instances come from the static inflate and bind methods. The short forms fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those overloads
 * call ViewDataBinding.inflateInternal or bind with this layout's id and return the result as this
 * type. The constructor only stores each view it receives from a subclass.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

/**
 * Abstract, so the views are assigned through the constructor by a subclass; this class declares
 * no bound variables.
 */
public abstract class FragmentPhoneLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnGetAuthCode;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final EditText editAuthCode;

  @NonNull
  public final EditText editCCode;

  @NonNull
  public final EditText editPhoneNum;

  @NonNull
  public final FrameLayout flCodeAuth;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout llLoginBtContainer;

  @NonNull
  public final LinearLayout llPhoneInput;

  @NonNull
  public final TextView loginByEmail;

  @NonNull
  public final TextView loginByWechat;

  @NonNull
  public final TextView loginByWechatQrcode;

  @NonNull
  public final CheckBox loginWarning;

  @NonNull
  public final LinearLayout loginWarningLl;

  @NonNull
  public final TextView server;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvOrTips;

  @NonNull
  public final TextView tvPhoneNum;

  @NonNull
  public final View viewLline;

  @NonNull
  public final View viewRline;

  /**
   * Views arrive in the same order as the fields are declared, and _localFieldCount goes straight
   * to ViewDataBinding.
   */
  public FragmentPhoneLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnGetAuthCode, TextView btnLogin, EditText editAuthCode, EditText editCCode,
      EditText editPhoneNum, FrameLayout flCodeAuth, ImageView imageView,
      LinearLayout llLoginBtContainer, LinearLayout llPhoneInput, TextView loginByEmail,
      TextView loginByWechat, TextView loginByWechatQrcode, CheckBox loginWarning,
      LinearLayout loginWarningLl, TextView server, TextView toolBarTitle, Toolbar toolbar,
      TextView tvAgreement, TextView tvOrTips, TextView tvPhoneNum, View viewLline,
      View viewRline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGetAuthCode = btnGetAuthCode;
    this.btnLogin = btnLogin;
    this.editAuthCode = editAuthCode;
    this.editCCode = editCCode;
    this.editPhoneNum = editPhoneNum;
    this.flCodeAuth = flCodeAuth;
    this.imageView = imageView;
    this.llLoginBtContainer = llLoginBtContainer;
    this.llPhoneInput = llPhoneInput;
    this.loginByEmail = loginByEmail;
    this.loginByWechat = loginByWechat;
    this.loginByWechatQrcode = loginByWechatQrcode;
    this.loginWarning = loginWarning;
    this.loginWarningLl = loginWarningLl;
    this.server = server;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
    this.tvAgreement = tvAgreement;
    this.tvOrTips = tvOrTips;
    this.tvPhoneNum = tvPhoneNum;
    this.viewLline = viewLline;
    this.viewRline = viewRline;
  }

  /**
   * Inflates the layout under root and attaches it only when attachToRoot is true.
   */
  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the new root view is not attached anywhere.
   */
  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  public static FragmentPhoneLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing this layout's id makes inflateInternal build the binding for fragment_phone_login.
    return ViewDataBinding.<FragmentPhoneLoginBinding>inflateInternal(inflater, R.layout.fragment_phone_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPhoneLoginBinding>inflateInternal(inflater, R.layout.fragment_phone_login, null, false, component);
  }

  @Deprecated
  public static FragmentPhoneLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type before it is returned.
    return (FragmentPhoneLoginBinding)bind(component, view, R.layout.fragment_phone_login);
  }
}

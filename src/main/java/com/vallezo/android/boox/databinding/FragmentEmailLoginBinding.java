/*
 * Declares the typed view handles for the email login layout on top of the library's
 * ViewDataBinding, leaving the rebinding logic to a subclass such as
 * FragmentEmailLoginBindingImpl. Every static factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_email_login. The overloads that take no component
 * fill it in from DataBindingUtil.getDefaultComponent(). The twenty-one public fields are assigned
 * once in the constructor and never change afterwards.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

/**
 * Abstract because the rebinding hooks that ViewDataBinding declares, such as executeBindings and
 * setVariable, are supplied by a subclass.
 */
@SuppressWarnings("all")
public abstract class FragmentEmailLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnGetAuthCode;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final EditText editAuthCode;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final FrameLayout flCodeAuth;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout llLoginBtContainer;

  @NonNull
  public final LinearLayout llPhoneInput;

  @NonNull
  public final TextView loginByPhone;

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
  public final AppCompatTextView toolBarTitle;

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
   * Public so a subclass can pass in views it has already located. _localFieldCount is forwarded
   * to ViewDataBinding as the number of observable fields to track; FragmentEmailLoginBindingImpl
   * passes 0.
   */
  public FragmentEmailLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnGetAuthCode, TextView btnLogin, EditText editAuthCode, EditText editEmail,
      FrameLayout flCodeAuth, ImageView imageView, LinearLayout llLoginBtContainer,
      LinearLayout llPhoneInput, TextView loginByPhone, TextView loginByWechat,
      TextView loginByWechatQrcode, CheckBox loginWarning, LinearLayout loginWarningLl,
      TextView server, AppCompatTextView toolBarTitle, Toolbar toolbar, TextView tvAgreement,
      TextView tvOrTips, TextView tvPhoneNum, View viewLline, View viewRline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGetAuthCode = btnGetAuthCode;
    this.btnLogin = btnLogin;
    this.editAuthCode = editAuthCode;
    this.editEmail = editEmail;
    this.flCodeAuth = flCodeAuth;
    this.imageView = imageView;
    this.llLoginBtContainer = llLoginBtContainer;
    this.llPhoneInput = llPhoneInput;
    this.loginByPhone = loginByPhone;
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

  @NonNull
  public static FragmentEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no root and no attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentEmailLoginBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, again using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_email_login into root and returns the binding for
    // it. The explicit type argument fixes the return type.
    return ViewDataBinding.<FragmentEmailLoginBinding>inflateInternal(inflater, R.layout.fragment_email_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false, so the view is
    // returned detached.
    return ViewDataBinding.<FragmentEmailLoginBinding>inflateInternal(inflater, R.layout.fragment_email_login, null, false, component);
  }

  @Deprecated
  public static FragmentEmailLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general binding type, hence the cast. The layout id is
    // passed along with the view and component.
    return (FragmentEmailLoginBinding)bind(component, view, R.layout.fragment_email_login);
  }
}

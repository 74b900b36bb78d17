/*
 * Declares the data-binding class for the login dialog, holding the QR code image, the refresh
 * button, the toolbar with its title view, and a WechatLoadWebWidget. All static inflate and bind
 * overloads route to ViewDataBinding's inflateInternal or bind with this dialog's layout. When no
 * component is given, they fill in DataBindingUtil's default component. The class is abstract;
 * DialogWechatLoginBindingImpl in the same package supplies the concrete type.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.login.view.WechatLoadWebWidget;

public abstract class DialogWechatLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView qrcodeImage;

  @NonNull
  public final Button refresh;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WechatLoadWebWidget webLoadWidget;

  /**
   * Public so the subclass can pass in views it has already resolved and cast; no null check
   * happens here.
   */
  public DialogWechatLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView qrcodeImage, Button refresh, TextView toolBarTitle, Toolbar toolbar,
      WechatLoadWebWidget webLoadWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qrcodeImage = qrcodeImage;
    this.refresh = refresh;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
    this.webLoadWidget = webLoadWidget;
  }

  @NonNull
  public static DialogWechatLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogWechatLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The data-binding library inflates the layout and builds the binding. root and attachToRoot are
   * passed to the inflater unchanged.
   */
  @NonNull
  @Deprecated
  public static DialogWechatLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogWechatLoginBinding>inflateInternal(inflater, R.layout.dialog_wechat_login, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogWechatLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogWechatLoginBinding>inflateInternal(inflater, R.layout.dialog_wechat_login, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, supplying the default component to the
   * overload below.
   */
  public static DialogWechatLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWechatLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogWechatLoginBinding)bind(component, view, R.layout.dialog_wechat_login);
  }
}

/*
 * Declares the typed views of the account removal layout for a data-binding holder. The layout has
 * three removal entries, one each for email, phone and WeChat, plus the toolbar and its title. A
 * concrete subclass passes the views up through the constructor. The static inflate and bind
 * methods give ViewDataBinding this layout's id and cast what comes back. The overloads without a
 * component argument forward the default component.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

public abstract class FragmentAccountRemoveBinding extends ViewDataBinding {
  @NonNull
  public final TextView removeByEmail;

  @NonNull
  public final TextView removeByPhone;

  @NonNull
  public final TextView removeByWechat;

  @NonNull
  public final AppCompatTextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Views must be passed in this alphabetical order, because each one is assigned to the field of
   * the same position.
   */
  public FragmentAccountRemoveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView removeByEmail, TextView removeByPhone, TextView removeByWechat,
      AppCompatTextView toolBarTitle, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.removeByEmail = removeByEmail;
    this.removeByPhone = removeByPhone;
    this.removeByWechat = removeByWechat;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentAccountRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component and keeps the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccountRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by layout id and builds the binding, attaching to root only on
    // request.
    return ViewDataBinding.<FragmentAccountRemoveBinding>inflateInternal(inflater, R.layout.fragment_account_remove, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccountRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false returns a root that is neither attached nor given
    // layout params.
    return ViewDataBinding.<FragmentAccountRemoveBinding>inflateInternal(inflater, R.layout.fragment_account_remove, null, false, component);
  }

  public static FragmentAccountRemoveBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountRemoveBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on the given view. The cast requires that view to
    // come from this layout.
    return (FragmentAccountRemoveBinding)bind(component, view, R.layout.fragment_account_remove);
  }
}

/*
 * Declares the typed views of the account manager layout for a data-binding holder: the toolbar,
 * its title text and the account removal entry. A concrete subclass supplies the views through the
 * constructor. The static inflate and bind methods hand this layout's id to ViewDataBinding and
 * cast the result. The overloads without a component forward the default component.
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

public abstract class FragmentAccountManagerBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountRemove;

  @NonNull
  public final AppCompatTextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order is alphabetical by field, and subclasses must match it.
   */
  public FragmentAccountManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountRemove, AppCompatTextView toolBarTitle, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountRemove = accountRemove;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and otherwise keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by id, attaching to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentAccountManagerBinding>inflateInternal(inflater, R.layout.fragment_account_manager, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the root comes back detached.
    return ViewDataBinding.<FragmentAccountManagerBinding>inflateInternal(inflater, R.layout.fragment_account_manager, null, false, component);
  }

  public static FragmentAccountManagerBinding bind(@NonNull View view) {
    // Uses the default component for an already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout.
    return (FragmentAccountManagerBinding)bind(component, view, R.layout.fragment_account_manager);
  }
}

/*
 * Holds typed references to the views of the dialog_bottom_button layout: a FrameLayout, a cancel
 * and an OK TextView, and two plain views. Each inflate or bind overload ends in ViewDataBinding's
 * inflateInternal or bind with that layout id, and casts the result back to this type. The
 * overloads without a component parameter pass DataBindingUtil's default component. The fields are
 * final and are set once, in a constructor that receives views that have already been found.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

public abstract class DialogBottomButtonBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final View view11;

  @NonNull
  public final View view12;

  /**
   * _localFieldCount is passed through to ViewDataBinding unchanged, and each view argument is
   * stored in the field of the same name.
   */
  public DialogBottomButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bottomLayout, TextView tvCancel, TextView tvOk, View view11,
      View view12) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.view11 = view11;
    this.view12 = view12;
  }

  /**
   * The view must be the root of an inflated dialog_bottom_button layout for the lookup to match
   * it to this binding.
   */
  public static DialogBottomButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBottomButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogBottomButtonBinding)bind(component, view, R.layout.dialog_bottom_button);
  }

  /**
   * With attachToRoot false, root only supplies layout params, and the new tree is returned
   * without being added to it.
   */
  @NonNull
  public static DialogBottomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root is created unattached and has no container to resolve
   * its layout params against.
   */
  @NonNull
  public static DialogBottomButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBottomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogBottomButtonBinding)inflateInternal(inflater, R.layout.dialog_bottom_button, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogBottomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false together, so the result is always a detached tree.
    return (DialogBottomButtonBinding)inflateInternal(inflater, R.layout.dialog_bottom_button, null, false, component);
  }
}

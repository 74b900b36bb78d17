/*
 * Gives typed handles for the title and tvSubStatus text views of the
 * view_sub_select_group_body_item layout. It declares no data variables. Every inflate and bind
 * overload goes through ViewDataBinding with the layout id, and the overloads without a component
 * supply the default one. ViewSubSelectGroupBodyItemBindingImpl binds nothing to these views, so
 * callers set their text themselves.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

public abstract class ViewSubSelectGroupBodyItemBinding extends ViewDataBinding {
  public ViewSubSelectGroupBodyItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvSubStatus, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSubStatus = tvSubStatus;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public final TextView tvSubStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static ViewSubSelectGroupBodyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. A true attachToRoot needs a non-null root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewSubSelectGroupBodyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSubSelectGroupBodyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return ViewDataBinding.<ViewSubSelectGroupBodyItemBinding>inflateInternal(inflater, R.layout.view_sub_select_group_body_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ViewSubSelectGroupBodyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSubSelectGroupBodyItemBinding>inflateInternal(inflater, R.layout.view_sub_select_group_body_item, root, attachToRoot, component);
  }

  public static ViewSubSelectGroupBodyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSubSelectGroupBodyItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from view_sub_select_group_body_item.
    return (ViewSubSelectGroupBodyItemBinding)bind(component, view, R.layout.view_sub_select_group_body_item);
  }
}

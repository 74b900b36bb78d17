/*
 * Gives typed handles for the divider line and the ivNewGroup image of the
 * view_sub_select_group_header_item layout. It declares no data variables. Every inflate and bind
 * overload goes through ViewDataBinding with the layout id, and the overloads without a component
 * supply the default one. ViewSubSelectGroupHeaderItemBindingImpl binds nothing to these views, so
 * callers configure them, for example by setting listeners on ivNewGroup.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

public abstract class ViewSubSelectGroupHeaderItemBinding extends ViewDataBinding {
  public ViewSubSelectGroupHeaderItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View headerDividerLine, ImageView ivNewGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerDividerLine = headerDividerLine;
    this.ivNewGroup = ivNewGroup;
  }

  @NonNull
  public final View headerDividerLine;

  @NonNull
  public final ImageView ivNewGroup;

  @NonNull
  public static ViewSubSelectGroupHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. A true attachToRoot needs a non-null root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewSubSelectGroupHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSubSelectGroupHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return ViewDataBinding.<ViewSubSelectGroupHeaderItemBinding>inflateInternal(inflater, R.layout.view_sub_select_group_header_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ViewSubSelectGroupHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSubSelectGroupHeaderItemBinding>inflateInternal(inflater, R.layout.view_sub_select_group_header_item, root, attachToRoot, component);
  }

  public static ViewSubSelectGroupHeaderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSubSelectGroupHeaderItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from view_sub_select_group_header_item.
    return (ViewSubSelectGroupHeaderItemBinding)bind(component, view, R.layout.view_sub_select_group_header_item);
  }
}

/*
 * Declares the data-binding view of select_group_content_empty_layout: a FrameLayout plus the
 * nested binding of an included group header item. The overloads without a component fetch
 * DataBindingUtil's default component and forward to the ones that take one. Those call
 * ViewDataBinding.inflateInternal or bind with this layout's id and return whatever binding the
 * data binding library creates for it. The class is abstract, so instances come from the library
 * rather than from a direct constructor call.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

public abstract class SelectGroupContentEmptyLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flNewGroup;

  /**
   * This is a binding object, not a View. Its views and pending updates are driven through the
   * binding that contains it.
   */
  @NonNull
  public final ViewSubSelectGroupHeaderItemBinding newGroupView;

  /**
   * A subclass passes the mapped views and the number of fields it observes. This base class only
   * stores the views.
   */
  public SelectGroupContentEmptyLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flNewGroup,
      ViewSubSelectGroupHeaderItemBinding newGroupView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flNewGroup = flNewGroup;
    this.newGroupView = newGroupView;
  }

  @NonNull
  public static SelectGroupContentEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectGroupContentEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SelectGroupContentEmptyLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectGroupContentEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and produces its binding. attachToRoot and root follow
    // the usual LayoutInflater rules.
    return ViewDataBinding.<SelectGroupContentEmptyLayoutBinding>inflateInternal(inflater, R.layout.select_group_content_empty_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SelectGroupContentEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent with no attaching, so the result's root is not placed in any container.
    return ViewDataBinding.<SelectGroupContentEmptyLayoutBinding>inflateInternal(inflater, R.layout.select_group_content_empty_layout, null, false, component);
  }

  @Deprecated
  public static SelectGroupContentEmptyLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the library returning a binding for this layout id. The component
    // argument may be null.
    return (SelectGroupContentEmptyLayoutBinding)bind(component, view, R.layout.select_group_content_empty_layout);
  }
}

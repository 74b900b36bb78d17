/*
 * Binds the expanded parent row of a subscription category list, whose only exposed view is a
 * title text. Callers inflate the layout through an inflate overload or wrap an existing view with
 * bind. Each overload without a component argument forwards with
 * DataBindingUtil.getDefaultComponent() to one that casts the base class's result for this row
 * layout.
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

public abstract class ViewSubscriptionCategoryExpandParentItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  public ViewSubscriptionCategoryExpandParentItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // The title is the single child view this binding exposes, and it is fixed once set here.
    this.tvTitle = tvTitle;
  }

  public static ViewSubscriptionCategoryExpandParentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewSubscriptionCategoryExpandParentItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSubscriptionCategoryExpandParentItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates a binding for an existing view of this layout; the cast expects the
    // binding type tied to that layout.
    return (ViewSubscriptionCategoryExpandParentItemBinding)bind(component, view, R.layout.view_subscription_category_expand_parent_item);
  }

  @Deprecated
  @NonNull
  public static ViewSubscriptionCategoryExpandParentItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (ViewSubscriptionCategoryExpandParentItemBinding)inflateInternal(inflater, R.layout.view_subscription_category_expand_parent_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSubscriptionCategoryExpandParentItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSubscriptionCategoryExpandParentItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached with no parent, so the caller must add the returned root to a container
    // itself.
    return (ViewSubscriptionCategoryExpandParentItemBinding)inflateInternal(inflater, R.layout.view_subscription_category_expand_parent_item, null, false, component);
  }
}

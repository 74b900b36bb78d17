/*
 * Exposes the views of the expanded child row in a subscription category list: a top divider, a
 * cover image and four text views. Instances come either from inflating that row's layout or from
 * binding an existing view of it. Each short overload forwards to the component-taking form with
 * DataBindingUtil.getDefaultComponent(). Those forms cast what the base class's bind or
 * inflateInternal returns for this layout.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

public abstract class ViewSubscriptionCategoryExpandChildItemBinding extends ViewDataBinding {
  @NonNull
  public final View dividerLineTop;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSubNum;

  @NonNull
  public final TextView tvSubscription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Fields are final, so the six views passed here stay fixed for the life of the binding.
   */
  public ViewSubscriptionCategoryExpandChildItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dividerLineTop, ImageView ivCover, TextView tvDescription,
      TextView tvSubNum, TextView tvSubscription, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerLineTop = dividerLineTop;
    this.ivCover = ivCover;
    this.tvDescription = tvDescription;
    this.tvSubNum = tvSubNum;
    this.tvSubscription = tvSubscription;
    this.tvTitle = tvTitle;
  }

  public static ViewSubscriptionCategoryExpandChildItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewSubscriptionCategoryExpandChildItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged; when it is true the inflater adds the row to root,
    // and when it is false root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSubscriptionCategoryExpandChildItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base class looks up or creates a binding for an existing view of this layout, and the
    // cast expects this row's binding type.
    return (ViewSubscriptionCategoryExpandChildItemBinding)bind(component, view, R.layout.view_subscription_category_expand_child_item);
  }

  @Deprecated
  @NonNull
  public static ViewSubscriptionCategoryExpandChildItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (ViewSubscriptionCategoryExpandChildItemBinding)inflateInternal(inflater, R.layout.view_subscription_category_expand_child_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSubscriptionCategoryExpandChildItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSubscriptionCategoryExpandChildItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false inflates the row with no container layout parameters and leaves it
    // detached.
    return (ViewSubscriptionCategoryExpandChildItemBinding)inflateInternal(inflater, R.layout.view_subscription_category_expand_child_item, null, false, component);
  }
}

/*
 * Wraps the views of the collapsed subscription category row as a data binding with four view
 * fields: two images and two text views. Callers get an instance either by inflating the row
 * layout through an inflate overload or by wrapping an already inflated view with bind. Each
 * overload without a component argument forwards to its component-taking form with
 * DataBindingUtil.getDefaultComponent(). That form then casts what the base class's bind or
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

public abstract class ViewSubscriptionCategoryCollapseItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives the views already resolved from the root layout, and since the fields are final they
   * stay the same for the life of the binding.
   */
  public ViewSubscriptionCategoryCollapseItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCover, ImageView ivEnter, TextView tvDescription,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.ivEnter = ivEnter;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  public static ViewSubscriptionCategoryCollapseItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewSubscriptionCategoryCollapseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSubscriptionCategoryCollapseItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base class looks up or creates the binding for this view under the row's layout id; the
    // cast expects the binding it returns to be of this row's type.
    return (ViewSubscriptionCategoryCollapseItemBinding)bind(component, view, R.layout.view_subscription_category_collapse_item);
  }

  @Deprecated
  @NonNull
  public static ViewSubscriptionCategoryCollapseItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (ViewSubscriptionCategoryCollapseItemBinding)inflateInternal(inflater, R.layout.view_subscription_category_collapse_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSubscriptionCategoryCollapseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSubscriptionCategoryCollapseItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the row is inflated detached and the caller must add the
    // returned root to a container itself.
    return (ViewSubscriptionCategoryCollapseItemBinding)inflateInternal(inflater, R.layout.view_subscription_category_collapse_item, null, false, component);
  }
}

/*
 * Declares the view references and the model slot for a feed group header row, made of an expand
 * indicator, a more icon and a title. Static helpers inflate or bind the view_group_parent_item
 * layout. Every public overload fills in DataBindingUtil's default component and forwards to a
 * deprecated overload that takes the component explicitly. A concrete subclass supplies setModel
 * and the binding pass.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.subscription.model.Feed;

/**
 * Abstract base for the group header row; the concrete subclass owns dirty tracking and view
 * updates.
 */
public abstract class ViewGroupParentItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivExpandIndicator;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvTitle;

  /**
   * Feed most recently given to setModel. getModel returns it, and it is null until one is set.
   */
  @Bindable
  public Feed mModel;

  /**
   * Stores the three views resolved by the subclass. The field count is the number of observable
   * fields that ViewDataBinding should track.
   */
  public ViewGroupParentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivExpandIndicator, ImageView ivMore, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivExpandIndicator = ivExpandIndicator;
    this.ivMore = ivMore;
    this.tvTitle = tvTitle;
  }

  public abstract void setModel(@Nullable Feed model);

  @Nullable
  public Feed getModel() {
    return mModel;
  }

  @NonNull
  public static ViewGroupParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewGroupParentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewGroupParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewGroupParentItemBinding>inflateInternal(inflater, R.layout.view_group_parent_item, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ViewGroupParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewGroupParentItemBinding>inflateInternal(inflater, R.layout.view_group_parent_item, root, attachToRoot, component);
  }

  public static ViewGroupParentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewGroupParentItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view by the parent item layout id and casts the result to this
    // type.
    return (ViewGroupParentItemBinding)bind(component, view, R.layout.view_group_parent_item);
  }
}

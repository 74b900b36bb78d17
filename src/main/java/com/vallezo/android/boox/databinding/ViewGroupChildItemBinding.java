/*
 * Declares the view references and the model slot for a feed row with a cover card, cover image,
 * more icon, title and divider line. It also offers static helpers that inflate or bind the
 * view_group_child_item layout. Each public overload fills in DataBindingUtil's default component
 * and delegates to a deprecated overload that takes the component explicitly and calls into
 * ViewDataBinding. setModel and the binding pass are left to a concrete subclass.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.subscription.model.Feed;

/**
 * Abstract so that the concrete binding decides how a model change reaches the views.
 */
public abstract class ViewGroupChildItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvCover;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the feed last given to setModel. getModel returns it, and it is null until a model is
   * set.
   */
  @Bindable
  public Feed mModel;

  /**
   * The field count is the number of observable fields the subclass watches. The view arguments
   * come from the subclass's mapped bindings array.
   */
  public ViewGroupChildItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvCover, View dividerLine, ImageView ivCover, ImageView ivMore, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvCover = cvCover;
    this.dividerLine = dividerLine;
    this.ivCover = ivCover;
    this.ivMore = ivMore;
    this.tvTitle = tvTitle;
  }

  public abstract void setModel(@Nullable Feed model);

  @Nullable
  public Feed getModel() {
    return mModel;
  }

  @NonNull
  public static ViewGroupChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewGroupChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller has to add the root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewGroupChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewGroupChildItemBinding>inflateInternal(inflater, R.layout.view_group_child_item, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ViewGroupChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands the layout id, parent and attach flag to inflateInternal, which returns the binding
    // typed to this class.
    return ViewDataBinding.<ViewGroupChildItemBinding>inflateInternal(inflater, R.layout.view_group_child_item, root, attachToRoot, component);
  }

  public static ViewGroupChildItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewGroupChildItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view by this layout's id and casts the result to this type.
    return (ViewGroupChildItemBinding)bind(component, view, R.layout.view_group_child_item);
  }
}

/*
 * Declares the views and model slot for the tail variant of the feed child row, with the same
 * cover card, cover image, more icon, title and divider as the ordinary child row. Static helpers
 * inflate or bind the view_group_child_tail_item layout. Each public inflate or bind overload
 * supplies DataBindingUtil's default component and forwards to a deprecated overload that takes it
 * explicitly. A concrete subclass implements setModel and writes values into the views.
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
 * Abstract base; the concrete subclass decides when and how the feed reaches the views.
 */
public abstract class ViewGroupChildTailItemBinding extends ViewDataBinding {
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
   * Last feed passed to setModel, returned by getModel, and null before any model is set.
   */
  @Bindable
  public Feed mModel;

  /**
   * The field count tells ViewDataBinding how many observable fields the subclass watches. The
   * views arrive already resolved from the subclass's mapped array.
   */
  public ViewGroupChildTailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static ViewGroupChildTailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewGroupChildTailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so attaching the root is left to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewGroupChildTailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewGroupChildTailItemBinding>inflateInternal(inflater, R.layout.view_group_child_tail_item, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ViewGroupChildTailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the tail layout's id, parent and attach flag to inflateInternal, which returns the
    // typed binding.
    return ViewDataBinding.<ViewGroupChildTailItemBinding>inflateInternal(inflater, R.layout.view_group_child_tail_item, root, attachToRoot, component);
  }

  public static ViewGroupChildTailItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewGroupChildTailItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view using the tail layout's id and casts the result to this type.
    return (ViewGroupChildTailItemBinding)bind(component, view, R.layout.view_group_child_tail_item);
  }
}

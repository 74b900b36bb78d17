/*
 * Abstract data-binding class for one feed tile in the grid layout. It exposes its child views as
 * final fields and holds a bindable Feed model. setModel is abstract and is implemented by
 * ViewFeedGridItemBindingImpl, which turns a model change into text updates. The inflate and bind
 * overloads all pass through the data binding library with the view_feed_grid_item layout; those
 * that take no component pass DataBindingUtil's default one.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.transfer.subscription.model.Feed;

public abstract class ViewFeedGridItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatImageView imgvIcon;

  @NonNull
  public final ImageView ivActionMore;

  @NonNull
  public final LinearLayout noteListItem;

  @NonNull
  public final ImageView select;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * The current feed shown by this item; setModel writes it and getModel reads it back. It is null
   * until a model is set.
   */
  @Bindable
  public Feed mModel;

  public ViewFeedGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, AppCompatImageView imgvIcon, ImageView ivActionMore,
      LinearLayout noteListItem, ImageView select, TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.imgvIcon = imgvIcon;
    this.ivActionMore = ivActionMore;
    this.noteListItem = noteListItem;
    this.select = select;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations store the model and schedule a rebind, so the views change on the next binding
   * pass and not during the call.
   */
  public abstract void setModel(@Nullable Feed model);

  @Nullable
  public Feed getModel() {
    return mModel;
  }

  @NonNull
  public static ViewFeedGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the overload that takes a component, filling in the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFeedGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewFeedGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and does not attach; the data binding library creates the concrete
    // binding for this layout.
    return (ViewFeedGridItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_feed_grid_item, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ViewFeedGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ViewFeedGridItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_feed_grid_item, root, attachToRoot, bindingComponent);
  }

  /**
   * Binds a view that is already inflated, using the default binding component; the view must come
   * from view_feed_grid_item.
   */
  public static ViewFeedGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewFeedGridItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout ID tells the library which binding class to create for the given view.
    return (ViewFeedGridItemBinding)bind(bindingComponent, view, R.layout.view_feed_grid_item);
  }
}

/*
 * Declares the data-binding class for the view_screensaver_list_item layout: nine view fields and
 * a bindable PushProduct model. The root is the ConstraintLayout exposed as noteListItem. The
 * generated implementation writes the model's title, time and size into the three text views,
 * while this class holds the fields, getModel and the static factories. Every inflate and bind
 * overload ends in ViewDataBinding's inflateInternal or bind with this layout id, using
 * DataBindingUtil's default component when none is passed.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.data.model.PushProduct;

public abstract class ViewScreensaverListItemBinding extends ViewDataBinding {
  @NonNull
  public final View dividerLine;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatImageView imgvIcon;

  @NonNull
  public final ImageView ivActionMore;

  /**
   * Same view as the binding's root: the implementation passes slot 0 of the mapped views here.
   */
  @NonNull
  public final ConstraintLayout noteListItem;

  @NonNull
  public final ImageView select;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Read by getModel and by executeBindings in the implementation; may be null.
   */
  @Bindable
  public PushProduct mModel;

  public ViewScreensaverListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dividerLine, FrameLayout frameLayout, AppCompatImageView imgvIcon,
      ImageView ivActionMore, ConstraintLayout noteListItem, ImageView select, TextView tvSize,
      TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerLine = dividerLine;
    this.frameLayout = frameLayout;
    this.imgvIcon = imgvIcon;
    this.ivActionMore = ivActionMore;
    this.noteListItem = noteListItem;
    this.select = select;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  public abstract void setModel(@Nullable PushProduct model);

  @Nullable
  public PushProduct getModel() {
    return mModel;
  }

  @NonNull
  public static ViewScreensaverListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through to inflateInternal, so unlike the no-parent overload this one
    // can attach the item to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewScreensaverListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewScreensaverListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewScreensaverListItemBinding>inflateInternal(inflater, R.layout.view_screensaver_list_item, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ViewScreensaverListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewScreensaverListItemBinding>inflateInternal(inflater, R.layout.view_screensaver_list_item, root, attachToRoot, component);
  }

  public static ViewScreensaverListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewScreensaverListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the superclass result for this layout id to the list item type.
    return (ViewScreensaverListItemBinding)bind(component, view, R.layout.view_screensaver_list_item);
  }
}

/*
 * Declares the data-binding class for the view_screensaver_grid_item layout: three view fields and
 * a bindable PushProduct model, with the model setter left abstract for the generated
 * implementation. Every inflate and bind overload funnels into ViewDataBinding's inflateInternal
 * or bind with this layout id. When no component is given, they supply DataBindingUtil's default
 * component.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.data.model.PushProduct;

public abstract class ViewScreensaverGridItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgvIcon;

  @NonNull
  public final ImageView ivActionMore;

  @NonNull
  public final ImageView select;

  /**
   * Holds the model last passed to setModel; getModel returns it directly and it may be null.
   */
  @Bindable
  public PushProduct mModel;

  /**
   * The implementation calls this with views it has already found in the inflated tree;
   * _localFieldCount is passed on to ViewDataBinding unchanged.
   */
  public ViewScreensaverGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgvIcon, ImageView ivActionMore, ImageView select) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgvIcon = imgvIcon;
    this.ivActionMore = ivActionMore;
    this.select = select;
  }

  public abstract void setModel(@Nullable PushProduct model);

  @Nullable
  public PushProduct getModel() {
    return mModel;
  }

  @NonNull
  public static ViewScreensaverGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewScreensaverGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewScreensaverGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and never attaches, so the result gets no layout params from a
    // container.
    return ViewDataBinding.<ViewScreensaverGridItemBinding>inflateInternal(inflater, R.layout.view_screensaver_grid_item, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ViewScreensaverGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewScreensaverGridItemBinding>inflateInternal(inflater, R.layout.view_screensaver_grid_item, root, attachToRoot, component);
  }

  public static ViewScreensaverGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewScreensaverGridItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind returns a general ViewDataBinding for this layout id, which is cast to
    // this type.
    return (ViewScreensaverGridItemBinding)bind(component, view, R.layout.view_screensaver_grid_item);
  }
}

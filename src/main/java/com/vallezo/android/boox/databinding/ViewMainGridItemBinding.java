/*
 * Declares the icon and two text views of the main grid cell and its bindable ListBodyItemBean,
 * plus overloads that inflate or bind that cell layout. Overloads without a component pass
 * DataBindingUtil's default component on to the framework's inflateInternal or bind with the
 * grid-cell layout id. A subclass supplies setModel, and getModel only returns the stored field.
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
import com.vallezo.android.boox.main.data.ListBodyItemBean;

public abstract class ViewMainGridItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgvIcon;

  @NonNull
  public final TextView tvDeviceMacAddress;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Holds the current cell model, set by the subclass's setModel; it may be null.
   */
  @Bindable
  public ListBodyItemBean mModel;

  public ViewMainGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgvIcon, TextView tvDeviceMacAddress, TextView tvDeviceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgvIcon = imgvIcon;
    this.tvDeviceMacAddress = tvDeviceMacAddress;
    this.tvDeviceName = tvDeviceName;
  }

  @Nullable
  public ListBodyItemBean getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable ListBodyItemBean model);

  @NonNull
  public static ViewMainGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMainGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the grid-cell layout and casts the binding to this class, which holds only when
    // that layout is bound to it.
    return ViewDataBinding.<ViewMainGridItemBinding>inflateInternal(inflater, R.layout.view_main_grid_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMainGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMainGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout params are not applied and the view is not
    // attached.
    return ViewDataBinding.<ViewMainGridItemBinding>inflateInternal(inflater, R.layout.view_main_grid_item, null, false, component);
  }

  public static ViewMainGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMainGridItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding of an already inflated grid-cell view; the cast assumes the view came
    // from that layout.
    return (ViewMainGridItemBinding)bind(component, view, R.layout.view_main_grid_item);
  }
}

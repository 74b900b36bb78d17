/*
 * Data-binding holder for the view_bind_device_list_item layout. It keeps final references to the
 * selection image, the RelativeLayout container, the MAC-address and name text views and view4,
 * and it holds the bindable DeviceExtra model. Every static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, and uses
 * DataBindingUtil's default component when the caller gives none. setModel is abstract, so writing
 * model values into the views is left to a subclass; getModel only reads the field.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.data.DeviceExtra;

public abstract class ViewBindDeviceListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelectionStatus;

  @NonNull
  public final RelativeLayout rlDeviceBindingItem;

  @NonNull
  public final TextView tvDeviceMacAddress;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final View view4;

  /**
   * Public so a subclass's setModel can store into it; it is null until setModel runs, and
   * getModel returns that null.
   */
  @Bindable
  public DeviceExtra mModel;

  /**
   * The views arrive already located by the caller and stay fixed for the binding's life;
   * _localFieldCount goes straight to ViewDataBinding.
   */
  public ViewBindDeviceListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSelectionStatus, RelativeLayout rlDeviceBindingItem, TextView tvDeviceMacAddress,
      TextView tvDeviceName, View view4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelectionStatus = ivSelectionStatus;
    this.rlDeviceBindingItem = rlDeviceBindingItem;
    this.tvDeviceMacAddress = tvDeviceMacAddress;
    this.tvDeviceName = tvDeviceName;
    this.view4 = view4;
  }

  public abstract void setModel(@Nullable DeviceExtra model);

  @Nullable
  public DeviceExtra getModel() {
    return mModel;
  }

  @NonNull
  public static ViewBindDeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload below, so the view is inflated with no parent and not
    // attached, and the caller must add getRoot() to a parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewBindDeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBindDeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The other inflate overloads that take a parent end here; root and attachToRoot pass through
    // to inflateInternal unchanged.
    return ViewDataBinding.<ViewBindDeviceListItemBinding>inflateInternal(inflater, R.layout.view_bind_device_list_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewBindDeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewBindDeviceListItemBinding>inflateInternal(inflater, R.layout.view_bind_device_list_item, null, false, component);
  }

  public static ViewBindDeviceListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewBindDeviceListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in is expected to come from this layout; whatever ViewDataBinding.bind
    // returns for this layout id is cast to this type.
    return (ViewBindDeviceListItemBinding)bind(component, view, R.layout.view_bind_device_list_item);
  }
}

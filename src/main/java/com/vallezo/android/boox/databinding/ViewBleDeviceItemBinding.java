/*
 * Data-binding holder for the view_ble_device_item layout, with a BluetoothDevice as its bindable
 * model. It keeps final references to the status image, the ConstraintLayout named noteListItem,
 * the status FrameLayout, the status text and the title text. The static inflate overloads go to
 * ViewDataBinding.inflateInternal and the bind overloads to ViewDataBinding.bind, each with this
 * layout id, using the default binding component when none is passed. setModel is left abstract
 * for a subclass.
 */
package com.vallezo.android.boox.databinding;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

public abstract class ViewBleDeviceItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageStatus;

  @NonNull
  public final ConstraintLayout noteListItem;

  @NonNull
  public final FrameLayout statusLayout;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView title;

  /**
   * Written by a subclass's setModel and returned unchanged by getModel; it is null until a model
   * is set.
   */
  @Bindable
  public BluetoothDevice mModel;

  /**
   * The references are final, so the set of views is fixed once the binding exists.
   */
  public ViewBleDeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageStatus, ConstraintLayout noteListItem, FrameLayout statusLayout,
      TextView textStatus, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageStatus = imageStatus;
    this.noteListItem = noteListItem;
    this.statusLayout = statusLayout;
    this.textStatus = textStatus;
    this.title = title;
  }

  public abstract void setModel(@Nullable BluetoothDevice model);

  @Nullable
  public BluetoothDevice getModel() {
    return mModel;
  }

  @NonNull
  public static ViewBleDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToRoot false, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewBleDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBleDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflate overloads that take a parent end here; root and attachToRoot pass through
    // unchanged.
    return ViewDataBinding.<ViewBleDeviceItemBinding>inflateInternal(inflater, R.layout.view_ble_device_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewBleDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewBleDeviceItemBinding>inflateInternal(inflater, R.layout.view_ble_device_item, null, false, component);
  }

  public static ViewBleDeviceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewBleDeviceItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Whatever ViewDataBinding.bind returns for this layout id is cast to this type.
    return (ViewBleDeviceItemBinding)bind(component, view, R.layout.view_ble_device_item);
  }
}

/*
 * Abstract data binding for the view_wifi_transfer_device_model_item layout that exposes its
 * image, text and indicator views as fields, while the concrete subclass supplies the binding
 * logic. Each inflate and bind overload without a component argument forwards to its deprecated
 * twin with DataBindingUtil.getDefaultComponent(). Those twins call the ViewDataBinding helpers
 * with this layout's resource id, and the helpers create the binding instance for that layout.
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

public abstract class ViewWifiTransferDeviceModelItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final View viewIndicator;

  /**
   * Receives views the subclass has already found; _localFieldCount is the number of observable
   * slots the subclass tracks, which is 0 in ViewWifiTransferDeviceModelItemBindingImpl.
   */
  public ViewWifiTransferDeviceModelItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivSelect, TextView tvContent, View viewIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelect = ivSelect;
    this.tvContent = tvContent;
    this.viewIndicator = viewIndicator;
  }

  @NonNull
  public static ViewWifiTransferDeviceModelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewWifiTransferDeviceModelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflates with no parent and without attaching, then returns the binding created for the new
    // root.
    return ViewDataBinding.<ViewWifiTransferDeviceModelItemBinding>inflateInternal(inflater, R.layout.view_wifi_transfer_device_model_item, null, false, _bindingComponent);
  }

  @NonNull
  public static ViewWifiTransferDeviceModelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewWifiTransferDeviceModelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ViewWifiTransferDeviceModelItemBinding>inflateInternal(inflater, R.layout.view_wifi_transfer_device_model_item, root, attachToRoot, _bindingComponent);
  }

  public static ViewWifiTransferDeviceModelItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewWifiTransferDeviceModelItemBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // Works on a view that is already inflated; the cast holds only if that view tree came from
    // this layout.
    return (ViewWifiTransferDeviceModelItemBinding)bind(_bindingComponent, view, R.layout.view_wifi_transfer_device_model_item);
  }
}

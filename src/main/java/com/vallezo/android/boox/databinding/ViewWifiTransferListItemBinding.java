/*
 * Abstract data binding for the view_wifi_transfer_list_item layout, exposing seven views and a
 * bindable FileModel that drives the row's text. getModel returns the stored field, and setModel
 * is left to the generated subclass, which stores the model, watches it for changes and schedules
 * a rebind. The inflate and bind overloads without a component argument forward to deprecated
 * versions that use DataBindingUtil.getDefaultComponent(). Those versions obtain the binding
 * through the ViewDataBinding helpers and this layout's resource id.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.data.model.FileModel;

public abstract class ViewWifiTransferListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView date;

  @NonNull
  public final TextView failState;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final ImageView select;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView title;

  /**
   * Written by setModel in the subclass and read back by getModel; null until a model is set.
   */
  @Bindable
  public FileModel mModel;

  /**
   * _localFieldCount is the number of observable objects the subclass tracks;
   * ViewWifiTransferListItemBindingImpl passes 1, for the model.
   */
  public ViewWifiTransferListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView date, TextView failState, LinearProgressIndicator progress,
      FrameLayout progressLayout, ImageView select, TextView size, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.failState = failState;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.select = select;
    this.size = size;
    this.title = title;
  }

  /**
   * In ViewWifiTransferListItemBindingImpl this stores the model, registers it for change
   * callbacks and requests a rebind, so the texts update on the next binding pass rather than at
   * once.
   */
  public abstract void setModel(@Nullable FileModel model);

  @Nullable
  public FileModel getModel() {
    return mModel;
  }

  @NonNull
  public static ViewWifiTransferListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewWifiTransferListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ViewWifiTransferListItemBinding>inflateInternal(inflater, R.layout.view_wifi_transfer_list_item, null, false, _bindingComponent);
  }

  @NonNull
  public static ViewWifiTransferListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params for the inflated view even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewWifiTransferListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ViewWifiTransferListItemBinding>inflateInternal(inflater, R.layout.view_wifi_transfer_list_item, root, attachToRoot, _bindingComponent);
  }

  public static ViewWifiTransferListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewWifiTransferListItemBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast holds only for a view tree inflated from this layout.
    return (ViewWifiTransferListItemBinding)bind(_bindingComponent, view, R.layout.view_wifi_transfer_list_item);
  }
}

/*
 * Base binding for one header page, exposing a background image, two text views and the bound page
 * info. Each static inflate and bind overload ends in the library's inflateInternal or bind with
 * the view_main_header_content layout id. The library then supplies the concrete binding for that
 * layout. Overloads without a component use DataBindingUtil's default component.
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
import com.vallezo.android.boox.main.data.HeaderPagerItemBean;

public abstract class ViewMainHeaderContentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgVBg;

  @NonNull
  public final TextView tvDeviceMacAddress;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Written by the subclass's setPageInfo and read by getPageInfo and by the rebind pass; may be
   * null.
   */
  @Bindable
  public HeaderPagerItemBean mPageInfo;

  public ViewMainHeaderContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgVBg, TextView tvDeviceMacAddress, TextView tvDeviceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgVBg = imgVBg;
    this.tvDeviceMacAddress = tvDeviceMacAddress;
    this.tvDeviceName = tvDeviceName;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind instead of updating the
   * text views at once.
   */
  public abstract void setPageInfo(@Nullable HeaderPagerItemBean pageInfo);

  @Nullable
  public HeaderPagerItemBean getPageInfo() {
    return mPageInfo;
  }

  @NonNull
  public static ViewMainHeaderContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewMainHeaderContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMainHeaderContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; a root passed with false
    // still supplies layout params to the inflater.
    return ViewDataBinding.<ViewMainHeaderContentBinding>inflateInternal(inflater, R.layout.view_main_header_content, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewMainHeaderContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewMainHeaderContentBinding>inflateInternal(inflater, R.layout.view_main_header_content, null, false, component);
  }

  public static ViewMainHeaderContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMainHeaderContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from view_main_header_content, since the library
    // chooses the binding class from that layout id.
    return (ViewMainHeaderContentBinding)bind(component, view, R.layout.view_main_header_content);
  }
}

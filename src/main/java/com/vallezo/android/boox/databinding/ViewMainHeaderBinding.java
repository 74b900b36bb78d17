/*
 * Declares the view pager and its indicator for the main header layout and holds a bindable
 * ListHeaderItemBean, with overloads that inflate or bind that header layout. Overloads without a
 * component pass DataBindingUtil's default component on to the framework's inflateInternal or
 * bind, using the header layout id. A subclass must implement setModel, and getModel only reads
 * back the stored field, which may be null.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.main.data.ListHeaderItemBean;

public abstract class ViewMainHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager headViewpager;

  @NonNull
  public final ViewPagerIndicator indicatorLine;

  /**
   * Written by the subclass's setModel; within this class only getModel reads it.
   */
  @Bindable
  public ListHeaderItemBean mModel;

  public ViewMainHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager headViewpager, ViewPagerIndicator indicatorLine) {
    // The pager and indicator are final and assigned once here, so they always refer to the views
    // passed in at construction.
    super(_bindingComponent, _root, _localFieldCount);
    this.headViewpager = headViewpager;
    this.indicatorLine = indicatorLine;
  }

  @Nullable
  public ListHeaderItemBean getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable ListHeaderItemBean model);

  @NonNull
  public static ViewMainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the header layout and casts the result to this type, which holds only when the
    // layout is bound to it.
    return ViewDataBinding.<ViewMainHeaderBinding>inflateInternal(inflater, R.layout.view_main_header, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMainHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the header root's layout params are not applied.
    return ViewDataBinding.<ViewMainHeaderBinding>inflateInternal(inflater, R.layout.view_main_header, null, false, component);
  }

  public static ViewMainHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMainHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an already inflated header view; the cast assumes the view came from
    // the header layout.
    return (ViewMainHeaderBinding)bind(component, view, R.layout.view_main_header);
  }
}

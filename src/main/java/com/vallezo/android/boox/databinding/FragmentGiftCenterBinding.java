/*
 * Declares the data-binding holder for fragment_gift_center, exposing its phone input, tab layout,
 * view pager, toolbar and text views as typed fields. All four inflate overloads end in
 * ViewDataBinding.inflateInternal with that layout ID, and both bind overloads end in
 * ViewDataBinding.bind. The concrete subclass that fills the fields is therefore created through
 * the data-binding library for that layout rather than here. The variants without a component
 * argument fill in DataBindingUtil's default component.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.CustomTabLayout;

public abstract class FragmentGiftCenterBinding extends ViewDataBinding {
  @NonNull
  public final EditText editPhoneInput;

  @NonNull
  public final LinearLayout llGiftListContent;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final AppCompatTextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBtActive;

  @NonNull
  public final TextView tvGiftEmpty;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Public so the concrete subclass can call it. _localFieldCount is forwarded to ViewDataBinding,
   * and each widget argument is stored as given in the matching final field.
   */
  public FragmentGiftCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editPhoneInput, LinearLayout llGiftListContent, CustomTabLayout tabLayout,
      AppCompatTextView toolBarTitle, Toolbar toolbar, TextView tvBtActive, TextView tvGiftEmpty,
      ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editPhoneInput = editPhoneInput;
    this.llGiftListContent = llGiftListContent;
    this.tabLayout = tabLayout;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
    this.tvBtActive = tvBtActive;
    this.tvGiftEmpty = tvGiftEmpty;
    this.viewpager = viewpager;
  }

  @NonNull
  public static FragmentGiftCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGiftCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGiftCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Returns the binding the library creates for fragment_gift_center, typed through the generic
    // parameter; with attachToParent true the new root is attached to parent.
    return ViewDataBinding.<FragmentGiftCenterBinding>inflateInternal(inflater, R.layout.fragment_gift_center, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentGiftCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGiftCenterBinding>inflateInternal(inflater, R.layout.fragment_gift_center, null, false, component);
  }

  public static FragmentGiftCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGiftCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_gift_center; the layout ID tells the
    // library which binding to build for it.
    return (FragmentGiftCenterBinding)bind(component, view, R.layout.fragment_gift_center);
  }
}

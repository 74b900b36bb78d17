/*
 * Abstract data-binding holder for the fragment_sync_setting layout. It exposes a toolbar, a
 * title, two switches, two row containers, a frequency text and two separator views as public
 * final fields. The static inflate and bind methods delegate to ViewDataBinding and
 * DataBindingUtil, which pick the concrete subclass registered for this layout and return it under
 * this type. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated counterpart that takes one.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

public abstract class FragmentSyncSettingBinding extends ViewDataBinding {
  @NonNull
  public final Switch autoSyncWifi;

  @NonNull
  public final Switch enableAutoSync;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView syncFreq;

  @NonNull
  public final RelativeLayout syncFreqLayout;

  @NonNull
  public final RelativeLayout syncWifiLayout;

  @NonNull
  public final AppCompatTextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called by the concrete subclass with views it has already located. _localFieldCount is the
   * number of observable fields the base class tracks.
   */
  public FragmentSyncSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch autoSyncWifi, Switch enableAutoSync, View line1, View line2, TextView syncFreq,
      RelativeLayout syncFreqLayout, RelativeLayout syncWifiLayout, AppCompatTextView toolBarTitle,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoSyncWifi = autoSyncWifi;
    this.enableAutoSync = enableAutoSync;
    this.line1 = line1;
    this.line2 = line2;
    this.syncFreq = syncFreq;
    this.syncFreqLayout = syncFreqLayout;
    this.syncWifiLayout = syncWifiLayout;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentSyncSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the app-wide default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSyncSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout ID selects which concrete binding the library builds. Passing null and false
    // leaves the root unattached.
    return ViewDataBinding.<FragmentSyncSettingBinding>inflateInternal(inflater, R.layout.fragment_sync_setting, null, false, component);
  }

  @NonNull
  public static FragmentSyncSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, but with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSyncSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the library attaches the root to root itself, so root must be
    // non-null then.
    return ViewDataBinding.<FragmentSyncSettingBinding>inflateInternal(inflater, R.layout.fragment_sync_setting, root, attachToRoot, component);
  }

  public static FragmentSyncSettingBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSyncSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The protected base bind returns a ViewDataBinding, so the cast narrows it to this layout's
    // type. The view must come from fragment_sync_setting.
    return (FragmentSyncSettingBinding)bind(component, view, R.layout.fragment_sync_setting);
  }
}

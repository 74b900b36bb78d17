/*
 * Gives the main screen a data-binding object that exposes its bottom navigation view and its
 * content container. Each inflate and bind overload without a component fills in DataBindingUtil's
 * default component and forwards to a deprecated overload, which hands the activity_main layout id
 * to ViewDataBinding. The concrete instance is ActivityMainBindingImpl, whose constructor supplies
 * the two views.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.main.view.ViewBottomNavigation;

/**
 * Data binding for activity_main.xml (written from what its callers use); ActivityMainBindingImpl binds it.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ViewBottomNavigation bottomNaviView;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * _localFieldCount is the number of observed fields the base class tracks, and
   * ActivityMainBindingImpl passes 0.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewBottomNavigation bottomNaviView, FrameLayout contentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNaviView = bottomNaviView;
    this.contentContainer = contentContainer;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_main and binds it, so the result already holds both view
    // fields.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves a binding for the view and the activity_main layout id, and the cast
    // assumes that binding is of this type.
    return (ActivityMainBinding) bind(component, view, R.layout.activity_main);
  }
}

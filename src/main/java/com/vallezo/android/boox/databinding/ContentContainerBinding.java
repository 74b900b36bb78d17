/*
 * Declares the data-binding class for the content_container layout and exposes its FrameLayout.
 * Every static factory routes to ViewDataBinding, either inflateInternal or bind with the layout
 * id, so the object returned is whatever the data binding library maps to that layout. Overloads
 * without a component supply DataBindingUtil.getDefaultComponent().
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

public abstract class ContentContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentContainer;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; it goes straight to
   * ViewDataBinding.
   */
  public ContentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
  }

  @NonNull
  public static ContentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Two-argument form: no parent and not attached, using the caller's component.
    return ViewDataBinding.<ContentContainerBinding>inflateInternal(inflater, R.layout.content_container, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ContentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ContentContainerBinding>inflateInternal(inflater, R.layout.content_container, parent, attachToParent, component);
  }

  public static ContentContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from content_container; ViewDataBinding.bind looks up
    // the binding for that layout id.
    return (ContentContainerBinding)bind(component, view, R.layout.content_container);
  }
}

/*
 * Gives the push reading screen a data-binding object with one FrameLayout, contentLayout.
 * Overloads without a component supply DataBindingUtil's default component and delegate to
 * deprecated ones. Those pass activity_push_read to ViewDataBinding's inflateInternal or bind, and
 * ActivityPushReadBindingImpl provides the view to the constructor.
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

/**
 * Data binding for activity_push_read.xml (written from what its callers use); ActivityPushReadBindingImpl binds it.
 */
public abstract class ActivityPushReadBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Subclasses supply the view already found in the inflated tree, and the local field count goes
   * straight to ViewDataBinding.
   */
  protected ActivityPushReadBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
  }

  @NonNull
  public static ActivityPushReadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPushReadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPushReadBinding>inflateInternal(inflater, R.layout.activity_push_read, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPushReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPushReadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and a false attach leave the inflated view detached and without container layout
    // params.
    return ViewDataBinding.<ActivityPushReadBinding>inflateInternal(inflater, R.layout.activity_push_read, null, false, component);
  }

  public static ActivityPushReadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPushReadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding the base class resolves for activity_push_read being of this
    // type.
    return (ActivityPushReadBinding) bind(component, view, R.layout.activity_push_read);
  }
}

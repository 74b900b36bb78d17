/*
 * Holds typed references to the views of the view_feed_link_item layout and offers static
 * factories that inflate that layout or wrap an existing view tree. Each short factory supplies
 * DataBindingUtil's default component and delegates to a deprecated overload that takes an
 * explicit component. That overload passes the layout id to ViewDataBinding and casts the result
 * to this type.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

public abstract class ViewFeedLinkItemBinding extends ViewDataBinding {
  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives views that were already located in the inflated tree. The local field count goes
   * straight through to ViewDataBinding.
   */
  public ViewFeedLinkItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerLine, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerLine = dividerLine;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ViewFeedLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFeedLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Unlike inflate, bind creates no new views. It wraps a view tree that already exists.
   */
  public static ViewFeedLinkItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewFeedLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewFeedLinkItemBinding>inflateInternal(inflater, R.layout.view_feed_link_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewFeedLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the new root stays detached and gets no layout
    // params from a container.
    return ViewDataBinding.<ViewFeedLinkItemBinding>inflateInternal(inflater, R.layout.view_feed_link_item, null, false, component);
  }

  @Deprecated
  public static ViewFeedLinkItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewFeedLinkItemBinding)bind(component, view, R.layout.view_feed_link_item);
  }
}

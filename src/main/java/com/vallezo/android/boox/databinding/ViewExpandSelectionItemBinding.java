/*
 * Typed holder for the expand-selection row, built on the data-binding runtime. Every inflate and
 * bind overload ends in ViewDataBinding's inflateInternal or bind with this layout id, and the
 * runtime returns the concrete subclass instance. The class exposes only the selection icon and
 * the content text and declares no bindable variables.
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

public abstract class ViewExpandSelectionItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvContent;

  /**
   * The local field count is passed to ViewDataBinding, which uses it to size its tracking of
   * observable fields.
   */
  public ViewExpandSelectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSelect, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelect = ivSelect;
    this.tvContent = tvContent;
  }

  @NonNull
  public static ViewExpandSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default binding component registered with DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewExpandSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewExpandSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The runtime maps this layout id to the matching binding class, and the generic call types
    // the result as this abstract class.
    return ViewDataBinding.<ViewExpandSelectionItemBinding>inflateInternal(inflater, R.layout.view_expand_selection_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewExpandSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewExpandSelectionItemBinding>inflateInternal(inflater, R.layout.view_expand_selection_item, null, false, component);
  }

  @NonNull
  public static ViewExpandSelectionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewExpandSelectionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from view_expand_selection_item. The layout id tells the runtime which
    // binding class to build for it.
    return (ViewExpandSelectionItemBinding)bind(component, view, R.layout.view_expand_selection_item);
  }
}

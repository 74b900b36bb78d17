/*
 * Holds the single text view of the view_pop_menu_head_item layout and declares no bindable
 * variables. Every inflate and bind overload forwards to the data binding library with this layout
 * id, using the default component unless one is passed. The object returned fills tvOption through
 * the constructor.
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

public abstract class ViewPopMenuHeadItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvOption;

  /**
   * Hands component, root and field count to ViewDataBinding and keeps the text view in its final
   * field.
   */
  public ViewPopMenuHeadItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvOption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvOption = tvOption;
  }

  /**
   * Uses the default component; with attachToRoot true, the new view is added to root.
   */
  @NonNull
  public static ViewPopMenuHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent, so nothing is attached.
   */
  @NonNull
  public static ViewPopMenuHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id here fixes which layout is inflated; the other inflate paths end here or in the
   * next overload.
   */
  @Deprecated
  @NonNull
  public static ViewPopMenuHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPopMenuHeadItemBinding>inflateInternal(inflater, R.layout.view_pop_menu_head_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewPopMenuHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewPopMenuHeadItemBinding>inflateInternal(inflater, R.layout.view_pop_menu_head_item, null, false, component);
  }

  /**
   * Expects a view inflated from view_pop_menu_head_item.
   */
  public static ViewPopMenuHeadItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result of the library's bind is cast to this type.
   */
  @Deprecated
  public static ViewPopMenuHeadItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewPopMenuHeadItemBinding)bind(component, view, R.layout.view_pop_menu_head_item);
  }
}

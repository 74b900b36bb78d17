/*
 * Holds the radio button of a text-size menu item and the menu item model, whose value is an
 * Integer. inflate creates view_text_size_item, and bind wraps a root already inflated from it.
 * setModel is implemented by the subclass, which stores the model and schedules a rebind. The
 * overloads without a component argument use DataBindingUtil's default component.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.vallezo.android.boox.R;

/**
 * Data binding for view_text_size_item.xml (written from what its callers use); ViewTextSizeItemBindingImpl binds it.
 */
public abstract class ViewTextSizeItemBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton item;

  /**
   * Null until setModel runs. getModel hands back the same reference.
   */
  @Bindable
  protected com.vallezo.android.boox.common.base.BaseMenuItem<Integer> mModel;

  protected ViewTextSizeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, RadioButton item) {
    super(_bindingComponent, _root, _localFieldCount);
    this.item = item;
  }

  public abstract void setModel(@Nullable com.vallezo.android.boox.common.base.BaseMenuItem<Integer> model);

  @Nullable
  public com.vallezo.android.boox.common.base.BaseMenuItem<Integer> getModel() {
    return mModel;
  }

  @NonNull
  public static ViewTextSizeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the new root is added to root as a child, as LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTextSizeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewTextSizeItemBinding>inflateInternal(inflater, R.layout.view_text_size_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTextSizeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTextSizeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the root itself.
    return ViewDataBinding.<ViewTextSizeItemBinding>inflateInternal(inflater, R.layout.view_text_size_item, null, false, component);
  }

  public static ViewTextSizeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTextSizeItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root inflated from view_text_size_item, because the binding is picked by
    // that layout id.
    return (ViewTextSizeItemBinding) bind(component, view, R.layout.view_text_size_item);
  }
}

/*
 * Holds the views of the view_pen_shape_item layout, an indicator view and an image view, plus one
 * bindable BaseMenuItem of TextColor. Every inflate and bind overload ends in the data binding
 * library's inflateInternal or bind with that layout id. The object returned implements setModel
 * and fills the view fields through the constructor. The model can be read back through getModel.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseMenuItem;
import com.vallezo.android.boox.common.data.TextColor;

public abstract class ViewPenShapeItemBinding extends ViewDataBinding {
  /**
   * Written by setModel in a subclass and read back by getModel.
   */
  @Bindable
  public BaseMenuItem<TextColor> mModel;

  @NonNull
  public final View indicator;

  @NonNull
  public final ImageView item;

  /**
   * Passes component, root and field count to ViewDataBinding, then keeps both views in their
   * final fields.
   */
  public ViewPenShapeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View indicator, ImageView item) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.item = item;
  }

  public abstract void setModel(@Nullable BaseMenuItem<TextColor> model);

  @Nullable
  public BaseMenuItem<TextColor> getModel() {
    return mModel;
  }

  /**
   * Uses the default component; attachToRoot decides whether the new view is added to root.
   */
  @NonNull
  public static ViewPenShapeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent, so nothing is attached.
   */
  @NonNull
  public static ViewPenShapeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id chooses what is inflated, and the result is typed as this binding.
   */
  @Deprecated
  @NonNull
  public static ViewPenShapeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPenShapeItemBinding>inflateInternal(inflater, R.layout.view_pen_shape_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewPenShapeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewPenShapeItemBinding>inflateInternal(inflater, R.layout.view_pen_shape_item, null, false, component);
  }

  /**
   * Expects a view inflated from view_pen_shape_item, bound with the default component.
   */
  public static ViewPenShapeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPenShapeItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewPenShapeItemBinding)bind(component, view, R.layout.view_pen_shape_item);
  }
}

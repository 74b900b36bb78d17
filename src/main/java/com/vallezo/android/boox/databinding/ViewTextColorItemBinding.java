/*
 * Holds the views of a text-colour menu item, an indicator view and an image, together with the
 * menu item model they show. Callers get an instance from one of the inflate methods, or wrap a
 * root that is already inflated with bind, and then call setModel. The subclass implements
 * setModel to store the model and schedule the redraw. The overloads without a component argument
 * pass DataBindingUtil's default component to the ones that take it.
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

/**
 * Data binding for view_text_color_item.xml (written from what its callers use); ViewTextColorItemBindingImpl binds it.
 */
public abstract class ViewTextColorItemBinding extends ViewDataBinding {
  @NonNull
  public final View indicator;

  @NonNull
  public final ImageView item;

  /**
   * The last model passed to setModel, or null before the first call. getModel reads it back, and
   * the subclass reads it when it rebinds.
   */
  @Bindable
  protected com.vallezo.android.boox.common.base.BaseMenuItem<com.vallezo.android.boox.common.data.TextColor> mModel;

  protected ViewTextColorItemBinding(Object _bindingComponent, View _root, int _localFieldCount, View indicator, ImageView item) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.item = item;
  }

  public abstract void setModel(@Nullable com.vallezo.android.boox.common.base.BaseMenuItem<com.vallezo.android.boox.common.data.TextColor> model);

  @Nullable
  public com.vallezo.android.boox.common.base.BaseMenuItem<com.vallezo.android.boox.common.data.TextColor> getModel() {
    return mModel;
  }

  @NonNull
  public static ViewTextColorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the inflated root is added to root as a child, as LayoutInflater
    // does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTextColorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewTextColorItemBinding>inflateInternal(inflater, R.layout.view_text_color_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTextColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTextColorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewTextColorItemBinding>inflateInternal(inflater, R.layout.view_text_color_item, null, false, component);
  }

  public static ViewTextColorItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTextColorItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root inflated from view_text_color_item, because the binding is looked up
    // by that layout id before the cast.
    return (ViewTextColorItemBinding) bind(component, view, R.layout.view_text_color_item);
  }
}

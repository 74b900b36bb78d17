/*
 * Holds the views of a heading menu item, a content layout and an icon image, with the menu item
 * model they show. inflate creates view_text_heading_item, and bind wraps a root already inflated
 * from it. Callers then pass the model through setModel, which the subclass implements to store it
 * and schedule the redraw. The overloads without a component argument use DataBindingUtil's
 * default component.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.vallezo.android.boox.R;

/**
 * Data binding for view_text_heading_item.xml (written from what its callers use); ViewTextHeadingItemBindingImpl binds it.
 */
public abstract class ViewTextHeadingItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView item;

  @Bindable
  protected com.vallezo.android.boox.common.base.BaseMenuItem<com.vallezo.android.boox.common.data.TextHeading> mModel;

  protected ViewTextHeadingItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout contentLayout, ImageView item) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.item = item;
  }

  public abstract void setModel(@Nullable com.vallezo.android.boox.common.base.BaseMenuItem<com.vallezo.android.boox.common.data.TextHeading> model);

  @Nullable
  public com.vallezo.android.boox.common.base.BaseMenuItem<com.vallezo.android.boox.common.data.TextHeading> getModel() {
    return mModel;
  }

  @NonNull
  public static ViewTextHeadingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root is the parent the view's layout parameters come from. When attachToRoot is true, the
    // view is also added to root as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTextHeadingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewTextHeadingItemBinding>inflateInternal(inflater, R.layout.view_text_heading_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTextHeadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTextHeadingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root's own layout parameters from the XML are not applied, as with
    // LayoutInflater.
    return ViewDataBinding.<ViewTextHeadingItemBinding>inflateInternal(inflater, R.layout.view_text_heading_item, null, false, component);
  }

  public static ViewTextHeadingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTextHeadingItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root inflated from view_text_heading_item, because the binding is chosen
    // by that layout id.
    return (ViewTextHeadingItemBinding) bind(component, view, R.layout.view_text_heading_item);
  }
}

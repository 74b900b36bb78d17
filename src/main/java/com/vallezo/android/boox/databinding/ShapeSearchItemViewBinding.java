/*
 * Declares the data-binding view of shape_search_item_view: a LinearLayout holding a count text
 * and a search text, driven by a bindable SearchResult model. setModel is abstract. The concrete
 * subclass stores the model in mModel, marks it dirty and schedules a rebind, and getModel returns
 * whatever was last stored. The static factories follow the usual pattern: the overloads without a
 * component fetch the default component and forward to inflateInternal or bind with this layout's
 * id.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.scribble.data.SearchResult;

public abstract class ShapeSearchItemViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemCount;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView itemText;

  /**
   * This field is public and can be written directly. Doing so skips the dirty flag and rebind
   * that setModel performs, so the views would not update.
   */
  @Bindable
  public SearchResult mModel;

  public ShapeSearchItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemCount, LinearLayout itemLayout, TextView itemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemCount = itemCount;
    this.itemLayout = itemLayout;
    this.itemText = itemText;
  }

  /**
   * Implemented by the subclass, which stores the value and triggers the view update. A null model
   * is allowed.
   */
  public abstract void setModel(@Nullable SearchResult model);

  @Nullable
  public SearchResult getModel() {
    // Returns the stored reference, which is null until a model is set.
    return mModel;
  }

  @NonNull
  public static ShapeSearchItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShapeSearchItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ShapeSearchItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShapeSearchItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The binding returned is the one the library creates for shape_search_item_view.
    return ViewDataBinding.<ShapeSearchItemViewBinding>inflateInternal(inflater, R.layout.shape_search_item_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ShapeSearchItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShapeSearchItemViewBinding>inflateInternal(inflater, R.layout.shape_search_item_view, null, false, component);
  }

  @Deprecated
  public static ShapeSearchItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library mapping this layout id to a ShapeSearchItemViewBinding.
    return (ShapeSearchItemViewBinding)bind(component, view, R.layout.shape_search_item_view);
  }
}

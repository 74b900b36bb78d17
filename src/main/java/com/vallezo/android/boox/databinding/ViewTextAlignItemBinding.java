/*
 * Binds a text alignment menu item view, made of a content layout holding an image, to a bindable
 * model of type BaseMenuItem of TextAlign. Instances are made by inflating the item layout or by
 * binding an existing view. The short overloads forward DataBindingUtil.getDefaultComponent() to
 * the component-taking ones, which cast the base class's result. setModel is abstract, so a
 * subclass decides how the model reaches the views, while getModel only reads mModel.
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
import com.vallezo.android.boox.common.base.BaseMenuItem;
import com.vallezo.android.boox.common.data.TextAlign;

public abstract class ViewTextAlignItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView item;

  @Bindable
  public BaseMenuItem<TextAlign> mModel;

  public ViewTextAlignItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, ImageView item) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.item = item;
  }

  public static ViewTextAlignItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewTextAlignItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through; when it is false, root only supplies layout parameters and
    // the item stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTextAlignItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewTextAlignItemBinding)bind(component, view, R.layout.view_text_align_item);
  }

  @Deprecated
  @NonNull
  public static ViewTextAlignItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ViewTextAlignItemBinding)inflateInternal(inflater, R.layout.view_text_align_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTextAlignItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTextAlignItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and false, leaving the item detached for the caller to place.
    return (ViewTextAlignItemBinding)inflateInternal(inflater, R.layout.view_text_align_item, null, false, component);
  }

  public abstract void setModel(@Nullable BaseMenuItem<TextAlign> model);

  @Nullable
  public BaseMenuItem<TextAlign> getModel() {
    return mModel;
  }
}

/*
 * Declares the view holder for view_annotation_list_item: eight views from the layout plus a
 * bindable SyncAnnotationModel that a concrete subclass writes into the views. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout, and both bind overloads end
 * in the static ViewDataBinding bind. The DataBindingUtil default component is used unless a
 * component is passed in.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.reader.model.SyncAnnotationModel;

public abstract class ViewAnnotationListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView copy;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final ImageView export;

  @NonNull
  public final LinearLayout funcLayout;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView quote;

  @NonNull
  public final ImageView select;

  @NonNull
  public final ImageView share;

  /**
   * Written by the subclass's setModel and read back by getModel; it stays null until a model is
   * set.
   */
  @Bindable
  public SyncAnnotationModel mModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; the eight views are stored as given,
   * with no lookups here.
   */
  public ViewAnnotationListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView copy, ImageView edit, ImageView export, LinearLayout funcLayout, TextView note,
      TextView quote, ImageView select, ImageView share) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copy = copy;
    this.edit = edit;
    this.export = export;
    this.funcLayout = funcLayout;
    this.note = note;
    this.quote = quote;
    this.select = select;
    this.share = share;
  }

  /**
   * ViewAnnotationListItemBindingImpl implements this by storing the model, marking it dirty and
   * requesting a rebind.
   */
  public abstract void setModel(@Nullable SyncAnnotationModel model);

  @Nullable
  public SyncAnnotationModel getModel() {
    return mModel;
  }

  @NonNull
  public static ViewAnnotationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with DataBindingUtil's default component, so the root
    // has no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewAnnotationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewAnnotationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the matching binding; the type argument
    // fixes the returned type.
    return ViewDataBinding.<ViewAnnotationListItemBinding>inflateInternal(inflater, R.layout.view_annotation_list_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewAnnotationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewAnnotationListItemBinding>inflateInternal(inflater, R.layout.view_annotation_list_item, null, false, component);
  }

  public static ViewAnnotationListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAnnotationListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind is given this layout's id to find or create the binding for view, and
    // its result is cast to this type.
    return (ViewAnnotationListItemBinding)bind(component, view, R.layout.view_annotation_list_item);
  }
}

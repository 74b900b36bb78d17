/*
 * Exposes the pen dialog's views as public fields of a data-binding object: a Button, an
 * IndicatorSeekBar, two RecyclerViews, two TextViews and an ImageView. Inflation and binding go
 * through ViewDataBinding with the dialog_layout_pen layout id, and the component defaults to
 * DataBindingUtil's. DialogLayoutPenBindingImpl supplies the seven views to the constructor from
 * its mapped array.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.vallezo.android.boox.R;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Data binding for dialog_layout_pen.xml (written from what its callers use); DialogLayoutPenBindingImpl binds it.
 */
public abstract class DialogLayoutPenBinding extends ViewDataBinding {
  @NonNull
  public final Button confirm;

  @NonNull
  public final IndicatorSeekBar lineWidth;

  @NonNull
  public final RecyclerView penColorList;

  @NonNull
  public final RecyclerView penShapeList;

  @NonNull
  public final TextView penTitle;

  @NonNull
  public final ImageView previewView;

  @NonNull
  public final TextView tvColor;

  /**
   * The argument order must match the casts in DialogLayoutPenBindingImpl, which passes array
   * slots 7, 4, 6, 3, 1, 2, 5 in this order. Swapping two parameters of the same type, such as the
   * two RecyclerViews, would bind the wrong view without any error.
   */
  protected DialogLayoutPenBinding(Object _bindingComponent, View _root, int _localFieldCount, Button confirm, IndicatorSeekBar lineWidth, RecyclerView penColorList, RecyclerView penShapeList, TextView penTitle, ImageView previewView, TextView tvColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.lineWidth = lineWidth;
    this.penColorList = penColorList;
    this.penShapeList = penShapeList;
    this.penTitle = penTitle;
    this.previewView = previewView;
    this.tvColor = tvColor;
  }

  @NonNull
  public static DialogLayoutPenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Leaves the component choice to DataBindingUtil.getDefaultComponent, so callers need no
    // component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLayoutPenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLayoutPenBinding>inflateInternal(inflater, R.layout.dialog_layout_pen, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLayoutPenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLayoutPenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with no root and no attach.
    return ViewDataBinding.<DialogLayoutPenBinding>inflateInternal(inflater, R.layout.dialog_layout_pen, null, false, component);
  }

  public static DialogLayoutPenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLayoutPenBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding the base class resolves for dialog_layout_pen, which is expected to
    // be of this type.
    return (DialogLayoutPenBinding) bind(component, view, R.layout.dialog_layout_pen);
  }
}

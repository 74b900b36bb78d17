/*
 * Declares the typed holder for the view_library_grid_item layout. It exposes six views, a title
 * TextView, an item LinearLayout and four image views, together with a DataModel model. Callers
 * inflate the layout through an inflate overload or wrap an existing view through bind. The
 * overloads without a component use DataBindingUtil's default component and forward to the
 * deprecated ones that take it explicitly. The model is set through the abstract setModel, which a
 * concrete subclass implements.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.reader.model.DataModel;

public abstract class ViewLibraryGridItemBinding extends ViewDataBinding {
  /**
   * getModel returns this field, which stays null until assigned.
   */
  @Bindable
  public DataModel mModel;

  @NonNull
  public final AppCompatImageView imgvDot;

  @NonNull
  public final AppCompatImageView imgvIcon;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final AppCompatImageView ivNoteActionMore;

  @NonNull
  public final ImageView select;

  @NonNull
  public final TextView tvTitle;

  /**
   * The views arrive in alphabetical order of field name. Keep that order: three parameters share
   * the AppCompatImageView type, so a swap would still compile but wire the wrong views.
   */
  public ViewLibraryGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgvDot, AppCompatImageView imgvIcon, LinearLayout itemLayout,
      AppCompatImageView ivNoteActionMore, ImageView select, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgvDot = imgvDot;
    this.imgvIcon = imgvIcon;
    this.itemLayout = itemLayout;
    this.ivNoteActionMore = ivNoteActionMore;
    this.select = select;
    this.tvTitle = tvTitle;
  }

  public abstract void setModel(@Nullable DataModel model);

  @Nullable
  public DataModel getModel() {
    return mModel;
  }

  @NonNull
  public static ViewLibraryGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewLibraryGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewLibraryGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so no parent layout parameters are applied to the
    // cell.
    return ViewDataBinding.<ViewLibraryGridItemBinding>inflateInternal(inflater, R.layout.view_library_grid_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ViewLibraryGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated cell is added to root at once; with false, root only
    // supplies layout parameters.
    return ViewDataBinding.<ViewLibraryGridItemBinding>inflateInternal(inflater, R.layout.view_library_grid_item, root, attachToRoot, component);
  }

  public static ViewLibraryGridItemBinding bind(@NonNull View view) {
    // Forwards to the deprecated overload with DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLibraryGridItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of a view_library_grid_item layout.
    return (ViewLibraryGridItemBinding)bind(component, view, R.layout.view_library_grid_item);
  }
}

/*
 * Base binding for a note grid cell. It exposes the cell's images, labels and root container as
 * typed fields and holds the bound note model. Each inflate and bind overload ends in the
 * library's inflateInternal or bind with the view_note_grid_item layout. When no component is
 * given, DataBindingUtil's default one is used. Storing the model and refreshing the views are
 * left to the concrete subclass through setModel.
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
import com.vallezo.android.boox.note.model.SyncNoteModel;

public abstract class ViewNoteGridItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgvDelete;

  @NonNull
  public final AppCompatImageView imgvDot;

  @NonNull
  public final AppCompatImageView imgvIcon;

  @NonNull
  public final AppCompatImageView imgvRestore;

  @NonNull
  public final AppCompatImageView ivNoteActionMore;

  /**
   * The cell's root LinearLayout, which the implementation takes from slot 0.
   */
  @NonNull
  public final LinearLayout noteListItem;

  @NonNull
  public final ImageView select;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written by setModel and returned as last set by getModel; may be null.
   */
  @Bindable
  public SyncNoteModel mModel;

  /**
   * _localFieldCount is the number of observed fields; the implementation passes 0.
   */
  public ViewNoteGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgvDelete, AppCompatImageView imgvDot, AppCompatImageView imgvIcon,
      AppCompatImageView imgvRestore, AppCompatImageView ivNoteActionMore,
      LinearLayout noteListItem, ImageView select, TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgvDelete = imgvDelete;
    this.imgvDot = imgvDot;
    this.imgvIcon = imgvIcon;
    this.imgvRestore = imgvRestore;
    this.ivNoteActionMore = ivNoteActionMore;
    this.noteListItem = noteListItem;
    this.select = select;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations record the model and schedule a rebind rather than updating views directly.
   */
  public abstract void setModel(@Nullable SyncNoteModel model);

  @Nullable
  public SyncNoteModel getModel() {
    return mModel;
  }

  @NonNull
  public static ViewNoteGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewNoteGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the inflater has no parent to build layout params from, so the XML
    // root's layout attributes are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNoteGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewNoteGridItemBinding>inflateInternal(inflater, R.layout.view_note_grid_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewNoteGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewNoteGridItemBinding>inflateInternal(inflater, R.layout.view_note_grid_item, null, false, component);
  }

  public static ViewNoteGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewNoteGridItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from view_note_grid_item, since the library picks the binding
    // class by that layout id.
    return (ViewNoteGridItemBinding)bind(component, view, R.layout.view_note_grid_item);
  }
}

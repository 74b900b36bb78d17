/*
 * Declares the typed view fields and the single bindable DataModel of the library list row, plus
 * factory methods that inflate or bind that row layout. Each inflate or bind overload without a
 * component delegates to the matching overload with DataBindingUtil's default component. That
 * overload then calls the framework's inflateInternal or bind with the list-row layout id. A
 * subclass must implement setModel, and getModel just returns the field that the subclass writes.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.reader.model.DataModel;

public abstract class ViewLibraryListItemBinding extends ViewDataBinding {
  @NonNull
  public final View dividerLine;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatImageView imgvDot;

  @NonNull
  public final AppCompatImageView imgvIcon;

  @NonNull
  public final ImageView ivNoteActionMore;

  @NonNull
  public final ConstraintLayout listItem;

  @NonNull
  public final ImageView select;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the current row model, written by the subclass's setModel; it may be null.
   */
  @Bindable
  public DataModel mModel;

  public ViewLibraryListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerLine, FrameLayout frameLayout, AppCompatImageView imgvDot,
      AppCompatImageView imgvIcon, ImageView ivNoteActionMore, ConstraintLayout listItem,
      ImageView select, TextView tvAuthor, TextView tvProgress, TextView tvSize, TextView tvTitle) {
    // The view fields below are final and assigned once, so they refer to the same views for the
    // binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerLine = dividerLine;
    this.frameLayout = frameLayout;
    this.imgvDot = imgvDot;
    this.imgvIcon = imgvIcon;
    this.ivNoteActionMore = ivNoteActionMore;
    this.listItem = listItem;
    this.select = select;
    this.tvAuthor = tvAuthor;
    this.tvProgress = tvProgress;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @Nullable
  public DataModel getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable DataModel model);

  @NonNull
  public static ViewLibraryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLibraryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the list-row layout and returns its binding typed as this class; the cast relies on
    // that layout being bound to this binding type.
    return ViewDataBinding.<ViewLibraryListItemBinding>inflateInternal(inflater, R.layout.view_library_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLibraryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLibraryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the root's layout params from a parent
    // are not applied.
    return ViewDataBinding.<ViewLibraryListItemBinding>inflateInternal(inflater, R.layout.view_library_list_item, null, false, component);
  }

  public static ViewLibraryListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLibraryListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an already inflated list-row view; the cast to this type holds only
    // for views of that layout.
    return (ViewLibraryListItemBinding)bind(component, view, R.layout.view_library_list_item);
  }
}

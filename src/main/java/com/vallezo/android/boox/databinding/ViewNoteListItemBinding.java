/*
 * Holds the views of the view_note_list_item layout and two bindable variables, a SyncNoteModel
 * and a FolderStatus, that drive it. Every static inflate and bind overload ends in the data
 * binding library's inflateInternal or bind with that layout id. The object handed back implements
 * the abstract setters and fills the view fields. The views are fixed once the constructor runs,
 * while the model can be set and read back at any time.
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
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.sdk.data.folder.FolderStatus;

public abstract class ViewNoteListItemBinding extends ViewDataBinding {
  /**
   * Read back by getModel; setModel in a subclass writes it.
   */
  @Bindable
  public SyncNoteModel mModel;

  /**
   * Read back by getStatus; writing it is left to the subclass's setStatus.
   */
  @Bindable
  public FolderStatus mStatus;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatImageView imgvDelete;

  @NonNull
  public final AppCompatImageView imgvDot;

  @NonNull
  public final AppCompatImageView imgvIcon;

  @NonNull
  public final AppCompatImageView imgvRestore;

  @NonNull
  public final ImageView ivNoteActionMore;

  @NonNull
  public final ConstraintLayout noteListItem;

  @NonNull
  public final ImageView select;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Component, root and field count go to ViewDataBinding, and each view argument is kept in the
   * final field of the same name.
   */
  public ViewNoteListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerLine, FrameLayout frameLayout, AppCompatImageView imgvDelete,
      AppCompatImageView imgvDot, AppCompatImageView imgvIcon, AppCompatImageView imgvRestore,
      ImageView ivNoteActionMore, ConstraintLayout noteListItem, ImageView select, TextView tvTime,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerLine = dividerLine;
    this.frameLayout = frameLayout;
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

  public abstract void setModel(@Nullable SyncNoteModel model);

  @Nullable
  public SyncNoteModel getModel() {
    return mModel;
  }

  public abstract void setStatus(@Nullable FolderStatus status);

  @Nullable
  public FolderStatus getStatus() {
    return mStatus;
  }

  /**
   * Uses the default component from DataBindingUtil; with attachToRoot true the inflated view is
   * added to root.
   */
  @NonNull
  public static ViewNoteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so nothing is attached.
   */
  @NonNull
  public static ViewNoteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path arrives here or at the next overload; the layout id fixes which layout is
   * inflated and what the result is typed as.
   */
  @Deprecated
  @NonNull
  public static ViewNoteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewNoteListItemBinding>inflateInternal(inflater, R.layout.view_note_list_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewNoteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewNoteListItemBinding>inflateInternal(inflater, R.layout.view_note_list_item, null, false, component);
  }

  /**
   * Expects a view inflated from view_note_list_item, bound with the default component.
   */
  public static ViewNoteListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewNoteListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewNoteListItemBinding)bind(component, view, R.layout.view_note_list_item);
  }
}

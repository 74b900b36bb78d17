/*
 * Data-binding holder for the view_bookmark_list_item layout, whose bindable model is a
 * SyncBookmarkModel. Only the copy, edit and select images are public fields; the subclass keeps
 * the text views privately. The static inflate and bind overloads pass this layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, and use DataBindingUtil's default
 * component when none is given. setModel is abstract.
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
import com.vallezo.android.boox.reader.model.SyncBookmarkModel;

public abstract class ViewBookmarkListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView copy;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final ImageView select;

  /**
   * Set by a subclass in setModel; getModel returns it as is, and it is null before any model is
   * set.
   */
  @Bindable
  public SyncBookmarkModel mModel;

  /**
   * Only the three image views are taken here; _localFieldCount goes to ViewDataBinding.
   */
  public ViewBookmarkListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView copy, ImageView edit, ImageView select) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copy = copy;
    this.edit = edit;
    this.select = select;
  }

  public abstract void setModel(@Nullable SyncBookmarkModel model);

  @Nullable
  public SyncBookmarkModel getModel() {
    return mModel;
  }

  @NonNull
  public static ViewBookmarkListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent, and the root is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewBookmarkListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBookmarkListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewBookmarkListItemBinding>inflateInternal(inflater, R.layout.view_bookmark_list_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewBookmarkListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with a null root and attachToRoot false.
    return ViewDataBinding.<ViewBookmarkListItemBinding>inflateInternal(inflater, R.layout.view_bookmark_list_item, null, false, component);
  }

  public static ViewBookmarkListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewBookmarkListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Whatever ViewDataBinding.bind returns for this layout id is cast to this type.
    return (ViewBookmarkListItemBinding)bind(component, view, R.layout.view_bookmark_list_item);
  }
}

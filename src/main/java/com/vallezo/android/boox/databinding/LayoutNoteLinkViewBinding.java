/*
 * Gives typed access to the delete icon and message text of layout_note_link_view, with no
 * bindable variables of its own. The inflate and bind overloads all resolve to ViewDataBinding's
 * inflateInternal or bind with this layout. They supply DataBindingUtil's default component when
 * the caller gives none, and the concrete subclass fills the two view fields.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

public abstract class LayoutNoteLinkViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvMsg;

  /**
   * Receives views already looked up by the subclass; the local field count goes straight to
   * ViewDataBinding.
   */
  public LayoutNoteLinkViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDelete, TextView tvMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.tvMsg = tvMsg;
  }

  @NonNull
  public static LayoutNoteLinkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutNoteLinkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNoteLinkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root and attach are fixed to null and false, so the result is a detached view without parent
    // layout params.
    return ViewDataBinding.<LayoutNoteLinkViewBinding>inflateInternal(inflater, R.layout.layout_note_link_view, null, false, component);
  }

  public static LayoutNoteLinkViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNoteLinkViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding is cast to this type, which holds only if the view came from this
    // layout.
    return (LayoutNoteLinkViewBinding)bind(component, view, R.layout.layout_note_link_view);
  }

  @Deprecated
  @NonNull
  public static LayoutNoteLinkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same path as the other inflate overloads, but here the caller decides the parent and whether
    // to attach.
    return (LayoutNoteLinkViewBinding)inflateInternal(inflater, R.layout.layout_note_link_view, root, attachToRoot, component);
  }
}

/*
 * Declares the typed handle for the view_item_chat_send_file layout: a content text, a layout
 * container, a file-type icon and a bindable MessageInfo whose setter a subclass must supply.
 * Every inflate overload resolves to ViewDataBinding.inflateInternal with that layout id, and each
 * bind overload wraps a view already inflated from it. The shorter forms use DataBindingUtil's
 * default component.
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
import com.vallezo.android.boox.feedback.data.MessageInfo;

public abstract class ViewItemChatSendFileBinding extends ViewDataBinding {
  @NonNull
  public final TextView chatItemContentText;

  @NonNull
  public final LinearLayout chatItemLayout;

  @NonNull
  public final ImageView ivFileType;

  /**
   * getModel returns this field directly; null means no model has been set or null was set.
   */
  @Bindable
  public MessageInfo mModel;

  /**
   * Views are kept exactly as passed; component, root and local field count are handed to
   * ViewDataBinding.
   */
  public ViewItemChatSendFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chatItemContentText, LinearLayout chatItemLayout, ImageView ivFileType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatItemContentText = chatItemContentText;
    this.chatItemLayout = chatItemLayout;
    this.ivFileType = ivFileType;
  }

  public abstract void setModel(@Nullable MessageInfo model);

  @Nullable
  public MessageInfo getModel() {
    return mModel;
  }

  @NonNull
  public static ViewItemChatSendFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false means root only supplies layout params and the new view is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewItemChatSendFileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view gets no parent layout params and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewItemChatSendFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here, and the layout id decides which binding type is returned.
    return ViewDataBinding.<ViewItemChatSendFileBinding>inflateInternal(inflater, R.layout.view_item_chat_send_file, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewItemChatSendFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewItemChatSendFileBinding>inflateInternal(inflater, R.layout.view_item_chat_send_file, null, false, component);
  }

  /**
   * The view must come from view_item_chat_send_file for the cast in the two-argument form to
   * succeed.
   */
  public static ViewItemChatSendFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewItemChatSendFileBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewItemChatSendFileBinding)bind(component, view, R.layout.view_item_chat_send_file);
  }
}

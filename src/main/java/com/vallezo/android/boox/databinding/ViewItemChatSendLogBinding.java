/*
 * Declares the typed binding for the sent-log chat item layout. It exposes the chatItemLayout
 * container, the icLog image view and the current MessageInfo model, and leaves writing the model
 * into views to its concrete subclass. Every inflate overload ends in inflateInternal with
 * R.layout.view_item_chat_send_log. bind narrows the binding found for an existing view to this
 * type. Overloads without a component fill in DataBindingUtil.getDefaultComponent().
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.feedback.data.MessageInfo;

public abstract class ViewItemChatSendLogBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout chatItemLayout;

  /**
   * Located by id only. executeBindings never writes to it, so any change to this image is made
   * through this field directly.
   */
  @NonNull
  public final ImageView icLog;

  /**
   * Holds the model last given to the subclass's setModel. It stays null until then, and getModel
   * returns it as is.
   */
  @Bindable
  public MessageInfo mModel;

  /**
   * Both views arrive already located from the inflated root. The local field count goes to
   * ViewDataBinding unchanged.
   */
  public ViewItemChatSendLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout chatItemLayout, ImageView icLog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatItemLayout = chatItemLayout;
    this.icLog = icLog;
  }

  public abstract void setModel(@Nullable MessageInfo model);

  @Nullable
  public MessageInfo getModel() {
    return mModel;
  }

  @NonNull
  public static ViewItemChatSendLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload, so every path inflates the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewItemChatSendLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewItemChatSendLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewItemChatSendLogBinding>inflateInternal(inflater, R.layout.view_item_chat_send_log, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewItemChatSendLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the root comes back detached, with no layout params from a
    // parent.
    return ViewDataBinding.<ViewItemChatSendLogBinding>inflateInternal(inflater, R.layout.view_item_chat_send_log, null, false, component);
  }

  public static ViewItemChatSendLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewItemChatSendLogBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for view against the send-log layout id and casts it to this type.
    return (ViewItemChatSendLogBinding)bind(component, view, R.layout.view_item_chat_send_log);
  }
}

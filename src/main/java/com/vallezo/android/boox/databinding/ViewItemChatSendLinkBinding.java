/*
 * Declares the typed binding for the sent-link chat item layout. It holds the chatItemLayout view
 * and the current MessageInfo model, and leaves writing the model into views to its concrete
 * subclass. Every inflate overload ends in inflateInternal with R.layout.view_item_chat_send_link.
 * bind narrows the binding found for an existing view to this type, so callers never cast.
 * Overloads without a component argument fill in DataBindingUtil.getDefaultComponent().
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.feedback.data.MessageInfo;

public abstract class ViewItemChatSendLinkBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout chatItemLayout;

  /**
   * Holds the value last stored by the subclass's setModel. getModel returns it as is, so it is
   * null until a model has been set.
   */
  @Bindable
  public MessageInfo mModel;

  /**
   * chatItemLayout arrives already located from the inflated root. The local field count is passed
   * through to ViewDataBinding unchanged.
   */
  public ViewItemChatSendLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout chatItemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatItemLayout = chatItemLayout;
  }

  public abstract void setModel(@Nullable MessageInfo model);

  @Nullable
  public MessageInfo getModel() {
    return mModel;
  }

  @NonNull
  public static ViewItemChatSendLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the four-argument overload, so both paths inflate the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewItemChatSendLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewItemChatSendLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewItemChatSendLinkBinding>inflateInternal(inflater, R.layout.view_item_chat_send_link, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewItemChatSendLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and has no layout params
    // from a parent.
    return ViewDataBinding.<ViewItemChatSendLinkBinding>inflateInternal(inflater, R.layout.view_item_chat_send_link, null, false, component);
  }

  public static ViewItemChatSendLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewItemChatSendLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for view against the send-link layout id and casts the result to this
    // type.
    return (ViewItemChatSendLinkBinding)bind(component, view, R.layout.view_item_chat_send_link);
  }
}

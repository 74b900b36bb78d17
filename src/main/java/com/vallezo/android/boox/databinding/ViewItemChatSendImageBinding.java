/*
 * Declares the typed handle for the view_item_chat_send_image layout, exposing one layout
 * container and a bindable MessageInfo whose setter a subclass must supply. Every inflate overload
 * resolves to ViewDataBinding.inflateInternal with that layout id. Each bind overload wraps a view
 * already inflated from the layout, and the shorter forms fill in DataBindingUtil's default
 * component.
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

public abstract class ViewItemChatSendImageBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout chatItemLayout;

  /**
   * Returned unchanged by getModel; null means no model has been set or null was set.
   */
  @Bindable
  public MessageInfo mModel;

  /**
   * Stores the container and passes component, root and local field count to ViewDataBinding.
   */
  public ViewItemChatSendImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout chatItemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatItemLayout = chatItemLayout;
  }

  public abstract void setModel(@Nullable MessageInfo model);

  @Nullable
  public MessageInfo getModel() {
    return mModel;
  }

  @NonNull
  public static ViewItemChatSendImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the root only provides layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewItemChatSendImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewItemChatSendImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here, and the layout id decides the returned binding type.
    return ViewDataBinding.<ViewItemChatSendImageBinding>inflateInternal(inflater, R.layout.view_item_chat_send_image, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewItemChatSendImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewItemChatSendImageBinding>inflateInternal(inflater, R.layout.view_item_chat_send_image, null, false, component);
  }

  /**
   * Expects a view inflated from view_item_chat_send_image; the two-argument form casts the result
   * to this type.
   */
  public static ViewItemChatSendImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewItemChatSendImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewItemChatSendImageBinding)bind(component, view, R.layout.view_item_chat_send_image);
  }
}

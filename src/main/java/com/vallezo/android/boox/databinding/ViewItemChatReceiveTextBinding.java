/*
 * Connects the received-text chat item layout to a MessageInfo model. The static inflate overloads
 * build views from R.layout.view_item_chat_receive_text, bind wraps an existing root, and both
 * return the subclass that writes the model into the views. Three views are exposed as public
 * fields: the content text view, the item container and the content container. setModel stores the
 * message for the next binding pass, and getModel returns it.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.feedback.data.MessageInfo;

public abstract class ViewItemChatReceiveTextBinding extends ViewDataBinding {
  /**
   * The text view that the subclass fills with the message content on each binding pass.
   */
  @NonNull
  public final TextView chatItemContentText;

  /**
   * Container view with id chat_item_layout.
   */
  @NonNull
  public final RelativeLayout chatItemLayout;

  /**
   * Content container with id chat_item_layout_content.
   */
  @NonNull
  public final LinearLayout chatItemLayoutContent;

  /**
   * The message last passed to setModel, null until one is set.
   */
  @Bindable
  public MessageInfo mModel;

  /**
   * The subclass passes these three views in from its mapped slots 3, 6 and 7.
   */
  public ViewItemChatReceiveTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView chatItemContentText, RelativeLayout chatItemLayout,
      LinearLayout chatItemLayoutContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatItemContentText = chatItemContentText;
    this.chatItemLayout = chatItemLayout;
    this.chatItemLayoutContent = chatItemLayoutContent;
  }

  public abstract void setModel(@Nullable MessageInfo mModel);

  @Nullable
  public MessageInfo getModel() {
    return mModel;
  }

  @NonNull
  public static ViewItemChatReceiveTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component on to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewItemChatReceiveTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent is null and attaching is off, so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewItemChatReceiveTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewItemChatReceiveTextBinding>inflateInternal(inflater, R.layout.view_item_chat_receive_text, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewItemChatReceiveTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewItemChatReceiveTextBinding>inflateInternal(inflater, R.layout.view_item_chat_receive_text, null, false, component);
  }

  /**
   * The view has to be the root of a view_item_chat_receive_text tree, because the binding is
   * looked up for that layout id.
   */
  public static ViewItemChatReceiveTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewItemChatReceiveTextBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewItemChatReceiveTextBinding)bind(component, view, R.layout.view_item_chat_receive_text);
  }
}

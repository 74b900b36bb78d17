/*
 * Declares the typed binding for the sent-text chat item layout. It exposes three views,
 * chatItemContentText, chatItemLayout and chatItemLayoutContent, plus the current MessageInfo
 * model, and leaves writing the model into views to its concrete subclass. Every inflate overload
 * ends in inflateInternal with R.layout.view_item_chat_send_text. bind narrows the binding found
 * for an existing view to this type. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ViewItemChatSendTextBinding extends ViewDataBinding {
  /**
   * The subclass writes the model's content here on each binding pass. Text set directly through
   * this field is therefore replaced whenever the model is rebound.
   */
  @NonNull
  public final TextView chatItemContentText;

  @NonNull
  public final RelativeLayout chatItemLayout;

  /**
   * Located by id only. No model value is written to it.
   */
  @NonNull
  public final LinearLayout chatItemLayoutContent;

  /**
   * Holds the model last given to the subclass's setModel. It is null until then, and getModel
   * returns it unchanged.
   */
  @Bindable
  public MessageInfo mModel;

  /**
   * All three views arrive already located from the inflated root. The local field count passes
   * straight to ViewDataBinding.
   */
  public ViewItemChatSendTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chatItemContentText, RelativeLayout chatItemLayout,
      LinearLayout chatItemLayoutContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatItemContentText = chatItemContentText;
    this.chatItemLayout = chatItemLayout;
    this.chatItemLayoutContent = chatItemLayoutContent;
  }

  public abstract void setModel(@Nullable MessageInfo model);

  @Nullable
  public MessageInfo getModel() {
    return mModel;
  }

  @NonNull
  public static ViewItemChatSendTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload, so both paths inflate the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewItemChatSendTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewItemChatSendTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewItemChatSendTextBinding>inflateInternal(inflater, R.layout.view_item_chat_send_text, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewItemChatSendTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached root, with no layout params from a parent.
    return ViewDataBinding.<ViewItemChatSendTextBinding>inflateInternal(inflater, R.layout.view_item_chat_send_text, null, false, component);
  }

  public static ViewItemChatSendTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewItemChatSendTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for view against the send-text layout id and casts it to this type.
    return (ViewItemChatSendTextBinding)bind(component, view, R.layout.view_item_chat_send_text);
  }
}

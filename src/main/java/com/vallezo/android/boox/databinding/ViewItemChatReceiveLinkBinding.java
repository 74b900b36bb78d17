/*
 * Connects the received-link chat item layout to a MessageInfo model. The static inflate overloads
 * build the view tree from R.layout.view_item_chat_receive_link, and bind wraps a tree that has
 * already been inflated. Both return the concrete subclass, which does the actual view updates.
 * Callers hand a message to setModel, the subclass pushes it into the views on its next binding
 * pass, and getModel returns whatever was stored last.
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

public abstract class ViewItemChatReceiveLinkBinding extends ViewDataBinding {
  /**
   * The view with id chat_item_layout, passed up by the subclass from its mapped view slots.
   */
  @NonNull
  public final RelativeLayout chatItemLayout;

  /**
   * Holds the message last given to setModel. It stays null until one is set, and the subclass
   * then writes null texts to the views.
   */
  @Bindable
  public MessageInfo mModel;

  public ViewItemChatReceiveLinkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout chatItemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatItemLayout = chatItemLayout;
  }

  public abstract void setModel(@Nullable MessageInfo mModel);

  @Nullable
  public MessageInfo getModel() {
    return mModel;
  }

  @NonNull
  public static ViewItemChatReceiveLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app-wide default binding component, so callers never have to pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewItemChatReceiveLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false for attaching, so the returned root is not added to any view
    // group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewItemChatReceiveLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewItemChatReceiveLinkBinding>inflateInternal(inflater, R.layout.view_item_chat_receive_link, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewItemChatReceiveLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewItemChatReceiveLinkBinding>inflateInternal(inflater, R.layout.view_item_chat_receive_link, null, false, component);
  }

  /**
   * The view must be the root inflated from view_item_chat_receive_link, because the binding is
   * created for that layout id.
   */
  public static ViewItemChatReceiveLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewItemChatReceiveLinkBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewItemChatReceiveLinkBinding)bind(component, view, R.layout.view_item_chat_receive_link);
  }
}

/*
 * Declares the typed view holder for the view_item_chat_send_video layout. It exposes that
 * layout's image view and relative layout together with one MessageInfo model, and leaves setModel
 * to a concrete subclass. Callers get an instance in one of two ways: an inflate overload inflates
 * the layout, or bind wraps a view that is already inflated. The overloads without a component
 * pass DataBindingUtil's default component on to the deprecated ones that take it explicitly. The
 * views only refresh once the model is set through the subclass.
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

public abstract class ViewItemChatSendVideoBinding extends ViewDataBinding {
  /**
   * getModel returns this field. Only the subclass's setModel both writes it and schedules a
   * rebind, so assigning it directly leaves the views unchanged.
   */
  @Bindable
  public MessageInfo mModel;

  @NonNull
  public final ImageView chatItemImage;

  @NonNull
  public final RelativeLayout chatItemLayout;

  /**
   * The subclass locates both views in its mapped bindings array and passes them in here.
   */
  public ViewItemChatSendVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chatItemImage, RelativeLayout chatItemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatItemImage = chatItemImage;
    this.chatItemLayout = chatItemLayout;
  }

  public abstract void setModel(@Nullable MessageInfo model);

  @Nullable
  public MessageInfo getModel() {
    return mModel;
  }

  @NonNull
  public static ViewItemChatSendVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewItemChatSendVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewItemChatSendVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so no parent layout parameters are applied to the
    // row root.
    return ViewDataBinding.<ViewItemChatSendVideoBinding>inflateInternal(inflater, R.layout.view_item_chat_send_video, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ViewItemChatSendVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewItemChatSendVideoBinding>inflateInternal(inflater, R.layout.view_item_chat_send_video, root, attachToRoot, component);
  }

  public static ViewItemChatSendVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewItemChatSendVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must be the root of a view_item_chat_send_video
    // layout.
    return (ViewItemChatSendVideoBinding)bind(component, view, R.layout.view_item_chat_send_video);
  }
}

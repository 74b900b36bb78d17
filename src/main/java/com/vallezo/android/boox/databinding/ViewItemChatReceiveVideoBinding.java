/*
 * Declares the typed handle for the view_item_chat_receive_video layout: three public views plus a
 * bindable MessageInfo model whose setter a subclass must supply. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. Each bind overload wraps a view already
 * inflated from it. The shorter forms fill in DataBindingUtil's default component.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.feedback.data.MessageInfo;

public abstract class ViewItemChatReceiveVideoBinding extends ViewDataBinding {
  @NonNull
  public final TextView chatItemContentText;

  @NonNull
  public final ImageView chatItemImage;

  @NonNull
  public final RelativeLayout chatItemLayout;

  /**
   * getModel returns this field as is, so null means either no model was set or null was set.
   */
  @Bindable
  public MessageInfo mModel;

  /**
   * The three views are stored as given, and the component, root and local field count go up to
   * ViewDataBinding unchanged.
   */
  public ViewItemChatReceiveVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView chatItemContentText, ImageView chatItemImage,
      RelativeLayout chatItemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatItemContentText = chatItemContentText;
    this.chatItemImage = chatItemImage;
    this.chatItemLayout = chatItemLayout;
  }

  public abstract void setModel(@Nullable MessageInfo model);

  @Nullable
  public MessageInfo getModel() {
    return mModel;
  }

  @NonNull
  public static ViewItemChatReceiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout params and the inflated view is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewItemChatReceiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root view gets no parent layout params and stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewItemChatReceiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths land here; the layout id fixes which binding type comes back.
    return ViewDataBinding.<ViewItemChatReceiveVideoBinding>inflateInternal(inflater,
        R.layout.view_item_chat_receive_video, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewItemChatReceiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewItemChatReceiveVideoBinding>inflateInternal(inflater, R.layout.view_item_chat_receive_video, null, false, component);
  }

  /**
   * The view must have been inflated from view_item_chat_receive_video for the cast in the
   * two-argument form to hold.
   */
  public static ViewItemChatReceiveVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewItemChatReceiveVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewItemChatReceiveVideoBinding)bind(component, view, R.layout.view_item_chat_receive_video);
  }
}

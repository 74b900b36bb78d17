/*
 * Declares the typed holder for the view_item_chat_status layout. It exposes a failure icon, a
 * progress bar and the FrameLayout at the layout root, together with a MessageInfo model, and the
 * subclass implements setModel. Instances come from the inflate overloads, which inflate
 * view_item_chat_status, or from bind on an existing view. The overloads without a component pass
 * DataBindingUtil's default component on to the deprecated ones. The send-video row binding holds
 * one of these for its included status layout and forwards its own model to it.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.feedback.data.MessageInfo;

public abstract class ViewItemChatStatusBinding extends ViewDataBinding {
  /**
   * Holds the message whose sending and error states drive the two indicators. Set it through
   * setModel so that a rebind is scheduled.
   */
  @Bindable
  public MessageInfo mModel;

  @NonNull
  public final ImageView chatItemFail;

  @NonNull
  public final ProgressBar chatItemProgress;

  @NonNull
  public final FrameLayout chatItemTools;

  /**
   * The subclass passes the views in this order: failure icon, progress bar, root container.
   */
  public ViewItemChatStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chatItemFail, ProgressBar chatItemProgress, FrameLayout chatItemTools) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatItemFail = chatItemFail;
    this.chatItemProgress = chatItemProgress;
    this.chatItemTools = chatItemTools;
  }

  public abstract void setModel(@Nullable MessageInfo model);

  @Nullable
  public MessageInfo getModel() {
    return mModel;
  }

  @NonNull
  public static ViewItemChatStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewItemChatStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewItemChatStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so no parent layout parameters are applied.
    return ViewDataBinding.<ViewItemChatStatusBinding>inflateInternal(inflater, R.layout.view_item_chat_status, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ViewItemChatStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<ViewItemChatStatusBinding>inflateInternal(inflater, R.layout.view_item_chat_status, root, attachToRoot, component);
  }

  public static ViewItemChatStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewItemChatStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of a view_item_chat_status layout.
    return (ViewItemChatStatusBinding)bind(component, view, R.layout.view_item_chat_status);
  }
}

/*
 * Declares the public data binding type for view_item_chat_header: the chatItemHeader ImageView
 * and a bindable MessageInfo model whose setter is left abstract. Every inflate overload reaches
 * ViewDataBinding.inflateInternal with this layout's id, and both bind overloads reach the
 * framework's bind. Overloads without a component pass DataBindingUtil.getDefaultComponent().
 * ViewItemChatHeaderBindingImpl supplies setModel and the binding logic.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.vallezo.android.boox.R;

/**
 * Data binding for view_item_chat_header.xml (written from what its callers use); ViewItemChatHeaderBindingImpl binds it.
 */
public abstract class ViewItemChatHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chatItemHeader;

  /**
   * Protected so the subclass's setModel can assign it; getModel returns it as stored, null until
   * a model is set.
   */
  @Bindable
  protected com.vallezo.android.boox.feedback.data.MessageInfo mModel;

  protected ViewItemChatHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView chatItemHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatItemHeader = chatItemHeader;
  }

  public abstract void setModel(@Nullable com.vallezo.android.boox.feedback.data.MessageInfo model);

  @Nullable
  public com.vallezo.android.boox.feedback.data.MessageInfo getModel() {
    return mModel;
  }

  @NonNull
  public static ViewItemChatHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewItemChatHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewItemChatHeaderBinding>inflateInternal(inflater, R.layout.view_item_chat_header, root, attachToRoot, component);
  }

  @NonNull
  public static ViewItemChatHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewItemChatHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root stays detached until the caller adds
    // it.
    return ViewDataBinding.<ViewItemChatHeaderBinding>inflateInternal(inflater, R.layout.view_item_chat_header, null, false, component);
  }

  public static ViewItemChatHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewItemChatHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the framework for the binding of this view under the chat header layout id and casts
    // the result to this type.
    return (ViewItemChatHeaderBinding) bind(component, view, R.layout.view_item_chat_header);
  }
}

/*
 * Typed holder for the FAQ list row, built on the data-binding runtime. It exposes the status
 * icon, the divider and the title, plus one bindable TreeItem model. setModel is left to the
 * concrete subclass, which turns the model's state into an icon and a text style. Every inflate
 * and bind overload reaches the runtime with this row's layout id, using the default binding
 * component unless a caller passes one.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.common.data.TreeItem;

public abstract class ViewFaqListItemBinding extends ViewDataBinding {
  /**
   * Holds the model last passed to setModel, which may be null. The subclass reads it when
   * bindings run.
   */
  @Bindable
  public TreeItem mModel;

  @NonNull
  public final ImageView bindingStatus;

  @NonNull
  public final View itemDivider;

  @NonNull
  public final TextView tvItemTitle;

  public ViewFaqListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bindingStatus, View itemDivider, TextView tvItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindingStatus = bindingStatus;
    this.itemDivider = itemDivider;
    this.tvItemTitle = tvItemTitle;
  }

  /**
   * Implementations store the model and schedule a rebind instead of updating the views at once.
   */
  public abstract void setModel(@Nullable TreeItem model);

  @Nullable
  public TreeItem getModel() {
    return mModel;
  }

  @NonNull
  public static ViewFaqListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFaqListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewFaqListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The runtime inflates the layout and returns the matching concrete binding, typed here as the
    // abstract class.
    return ViewDataBinding.<ViewFaqListItemBinding>inflateInternal(inflater, R.layout.view_faq_list_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewFaqListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewFaqListItemBinding>inflateInternal(inflater, R.layout.view_faq_list_item, null, false, component);
  }

  @NonNull
  public static ViewFaqListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewFaqListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from view_faq_list_item for the runtime to build this
    // binding type.
    return (ViewFaqListItemBinding)bind(component, view, R.layout.view_faq_list_item);
  }
}

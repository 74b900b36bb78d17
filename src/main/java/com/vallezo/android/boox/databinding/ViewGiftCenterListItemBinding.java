/*
 * Holds typed references to the views of view_gift_center_list_item and a bindable GiftCardRecord
 * in mModel. Concrete subclasses implement setModel, and getModel returns the last stored record,
 * null before any set. The convenience factories fill in DataBindingUtil's default component and
 * delegate to deprecated overloads. Those overloads pass the layout id to ViewDataBinding and cast
 * the result to this type.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.gift.data.GiftCardRecord;

public abstract class ViewGiftCenterListItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout giftCardItemContainer;

  @NonNull
  public final TextView tvAtiveDeadline;

  @NonNull
  public final TextView tvGiftCardTips;

  @NonNull
  public final TextView tvGiftCardTitle;

  @NonNull
  public final TextView tvToActive;

  /**
   * Holds the last GiftCardRecord passed to setModel. It is public so subclasses assign it, and
   * Bindable so it takes part in property change notification.
   */
  @Bindable
  public GiftCardRecord mModel;

  /**
   * Assigns each view to the field of the same name. Four parameters are TextViews, so the caller
   * must keep this exact order: a swap compiles silently but binds the wrong view.
   */
  public ViewGiftCenterListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout giftCardItemContainer, TextView tvAtiveDeadline,
      TextView tvGiftCardTips, TextView tvGiftCardTitle, TextView tvToActive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.giftCardItemContainer = giftCardItemContainer;
    this.tvAtiveDeadline = tvAtiveDeadline;
    this.tvGiftCardTips = tvGiftCardTips;
    this.tvGiftCardTitle = tvGiftCardTitle;
    this.tvToActive = tvToActive;
  }

  /**
   * Subclasses store the record and schedule a rebind. A null record is accepted.
   */
  public abstract void setModel(@Nullable GiftCardRecord model);

  @Nullable
  public GiftCardRecord getModel() {
    return mModel;
  }

  @NonNull
  public static ViewGiftCenterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new root joins root. With false, root only provides layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewGiftCenterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ViewGiftCenterListItemBinding bind(@NonNull View view) {
    // Wraps a view tree that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewGiftCenterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewGiftCenterListItemBinding>inflateInternal(inflater, R.layout.view_gift_center_list_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewGiftCenterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the result detached.
    return ViewDataBinding.<ViewGiftCenterListItemBinding>inflateInternal(inflater, R.layout.view_gift_center_list_item, null, false, component);
  }

  @Deprecated
  public static ViewGiftCenterListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewGiftCenterListItemBinding)bind(component, view, R.layout.view_gift_center_list_item);
  }
}

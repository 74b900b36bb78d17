/*
 * Gives typed access to the views of the view_setting_list_item layout and holds the
 * BindingListItem that the layout displays. Every static inflate and bind overload ends in a
 * ViewDataBinding helper called with this layout id. The overloads that take no component pass the
 * default component. A subclass implements setBindingItem and turns mBindingItem into view
 * content. The three view fields are assigned once in the constructor and are final.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.me.data.BindingListItem;

public abstract class ViewSettingListItemBinding extends ViewDataBinding {
  /**
   * Holds the item last passed to setBindingItem. It is null until a subclass sets it, and
   * getBindingItem returns it as is.
   */
  @Bindable
  public BindingListItem mBindingItem;

  public ViewSettingListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bindingStatus, View itemDivider, TextView tvItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindingStatus = bindingStatus;
    this.itemDivider = itemDivider;
    this.tvItemTitle = tvItemTitle;
  }

  /**
   * Implementations store the item, mark it dirty and schedule a rebind, so the views change on
   * the next binding pass and not at once.
   */
  public abstract void setBindingItem(@Nullable BindingListItem bindingItem);

  @Nullable
  public BindingListItem getBindingItem() {
    return mBindingItem;
  }

  @NonNull
  public final TextView bindingStatus;

  @NonNull
  public final View itemDivider;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public static ViewSettingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. A true attachToRoot needs a non-null root to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewSettingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSettingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the returned root carries no layout params from
    // a container.
    return ViewDataBinding.<ViewSettingListItemBinding>inflateInternal(inflater, R.layout.view_setting_list_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ViewSettingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSettingListItemBinding>inflateInternal(inflater, R.layout.view_setting_list_item, root, attachToRoot, component);
  }

  public static ViewSettingListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSettingListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from view_setting_list_item. A view from another
    // layout makes bind return a different binding type.
    return (ViewSettingListItemBinding)bind(component, view, R.layout.view_setting_list_item);
  }
}

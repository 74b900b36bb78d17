/*
 * Declares the typed holder for the view_lan_serv_theme_list_item list row. It exposes a bottom
 * line view and the row's RelativeLayout, and carries a ConfigListItem model whose setter the
 * subclass supplies. The inflate overloads inflate that layout, optionally into a parent, and bind
 * wraps an existing view. The overloads without a component fill in DataBindingUtil's default
 * component and delegate to the deprecated ones. The subclass reads the model's title and
 * selection state into the row.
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
import com.vallezo.android.boox.account.setting.data.ConfigListItem;

public abstract class ViewLanServThemeListItemBinding extends ViewDataBinding {
  /**
   * Backing field for getModel. Write it through setModel, which flags the model dirty and
   * schedules the rebind.
   */
  @Bindable
  public ConfigListItem mModel;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout rlServerListItem;

  /**
   * Receives the views the subclass located: bottomLine found by id, and the row layout taken from
   * the root.
   */
  public ViewLanServThemeListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomLine, RelativeLayout rlServerListItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLine = bottomLine;
    this.rlServerListItem = rlServerListItem;
  }

  public abstract void setModel(@Nullable ConfigListItem model);

  @Nullable
  public ConfigListItem getModel() {
    return mModel;
  }

  @NonNull
  public static ViewLanServThemeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewLanServThemeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewLanServThemeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so no parent layout parameters reach the row.
    return ViewDataBinding.<ViewLanServThemeListItemBinding>inflateInternal(inflater, R.layout.view_lan_serv_theme_list_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ViewLanServThemeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the row is not added to
    // it.
    return ViewDataBinding.<ViewLanServThemeListItemBinding>inflateInternal(inflater, R.layout.view_lan_serv_theme_list_item, root, attachToRoot, component);
  }

  public static ViewLanServThemeListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLanServThemeListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of a view_lan_serv_theme_list_item layout.
    return (ViewLanServThemeListItemBinding)bind(component, view, R.layout.view_lan_serv_theme_list_item);
  }
}

/*
 * Gives typed access to the icon, item container, time and title views of the
 * view_statistics_book_grid_item layout, and holds the StatisticsDataBean that the item displays.
 * Every static inflate and bind overload ends in a ViewDataBinding helper called with this layout
 * id. The overloads that take no component fill in the default one. A subclass implements setModel
 * and turns mModel into view content. The four view fields are final and are set once by the
 * constructor.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.data.model.statistics.StatisticsDataBean;

public abstract class ViewStatisticsBookGridItemBinding extends ViewDataBinding {
  /**
   * Holds the model last passed to setModel. It is null until then, and getModel returns it as is.
   */
  @Bindable
  public StatisticsDataBean mModel;

  public ViewStatisticsBookGridItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView imgvIcon, LinearLayout itemLayout, TextView tvTime,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgvIcon = imgvIcon;
    this.itemLayout = itemLayout;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind. The views update on the
   * next binding pass.
   */
  public abstract void setModel(@Nullable StatisticsDataBean model);

  @Nullable
  public StatisticsDataBean getModel() {
    return mModel;
  }

  /**
   * The model binding in ViewStatisticsBookGridItemBindingImpl writes only tvTitle, so the icon,
   * the time text and the container are left for callers to fill.
   */
  @NonNull
  public final AppCompatImageView imgvIcon;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static ViewStatisticsBookGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. A true attachToRoot needs a non-null root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewStatisticsBookGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewStatisticsBookGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return ViewDataBinding.<ViewStatisticsBookGridItemBinding>inflateInternal(inflater, R.layout.view_statistics_book_grid_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ViewStatisticsBookGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewStatisticsBookGridItemBinding>inflateInternal(inflater, R.layout.view_statistics_book_grid_item, root, attachToRoot, component);
  }

  public static ViewStatisticsBookGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewStatisticsBookGridItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from view_statistics_book_grid_item.
    return (ViewStatisticsBookGridItemBinding)bind(component, view, R.layout.view_statistics_book_grid_item);
  }
}

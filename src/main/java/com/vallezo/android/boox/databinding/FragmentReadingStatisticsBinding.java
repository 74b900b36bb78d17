/*
 * Declares the data binding for the reading statistics layout: it holds final references to
 * seventeen views and a bindable StatisticsViewModel, and leaves setModel abstract for a subclass.
 * All the static inflate and bind factories end in ViewDataBinding, either directly or by filling
 * in DataBindingUtil's default component and delegating to the deprecated overloads that take an
 * explicit component.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.reader.ui.statistics.viewmodel.StatisticsViewModel;

public abstract class FragmentReadingStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final TextView averageReadingTimeThisWeek;

  @NonNull
  public final TextView comparedToLastWeek;

  @NonNull
  public final ScrollView contentLayout;

  @NonNull
  public final RecyclerView contentView;

  @NonNull
  public final TextView finishBook;

  @NonNull
  public final TextView highlightAnnotation;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView nextWeek;

  @NonNull
  public final ImageView prevWeek;

  @NonNull
  public final TextView readBook;

  @NonNull
  public final LineChart readChart;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totalDuration;

  @NonNull
  public final TextView totalReadingTimeThisWeek;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvReadingTime;

  @Bindable
  public StatisticsViewModel mModel;

  public FragmentReadingStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView averageReadingTimeThisWeek, TextView comparedToLastWeek, ScrollView contentLayout,
      RecyclerView contentView, TextView finishBook, TextView highlightAnnotation,
      ImageView ivAvatar, ImageView nextWeek, ImageView prevWeek, TextView readBook,
      LineChart readChart, TextView toolBarTitle, Toolbar toolbar, TextView totalDuration,
      TextView totalReadingTimeThisWeek, TextView tvNickName, TextView tvReadingTime) {
    // ViewDataBinding receives the binding component, the root view and the count of observable
    // local fields before the view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.averageReadingTimeThisWeek = averageReadingTimeThisWeek;
    this.comparedToLastWeek = comparedToLastWeek;
    this.contentLayout = contentLayout;
    this.contentView = contentView;
    this.finishBook = finishBook;
    this.highlightAnnotation = highlightAnnotation;
    this.ivAvatar = ivAvatar;
    this.nextWeek = nextWeek;
    this.prevWeek = prevWeek;
    this.readBook = readBook;
    this.readChart = readChart;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
    this.totalDuration = totalDuration;
    this.totalReadingTimeThisWeek = totalReadingTimeThisWeek;
    this.tvNickName = tvNickName;
    this.tvReadingTime = tvReadingTime;
  }

  /**
   * Left to the implementing subclass, which decides how the model is stored and pushed into the
   * views.
   */
  public abstract void setModel(@Nullable StatisticsViewModel model);

  @Nullable
  public StatisticsViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentReadingStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was installed, then
    // delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentReadingStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as above but with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentReadingStatisticsBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of inflating; the default component is filled in the
    // same way.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReadingStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the statistics layout and returns the binding type given here; root
    // and attachToRoot follow the usual LayoutInflater rules.
    return ViewDataBinding.<FragmentReadingStatisticsBinding>inflateInternal(inflater,

    R.layout.fragment_reading_statistics, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentReadingStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with no attach means the layout root receives no layout params from a parent.
    return ViewDataBinding.<FragmentReadingStatisticsBinding>inflateInternal(inflater, R.layout.fragment_reading_statistics, null, false, component);
  }

  @Deprecated
  public static FragmentReadingStatisticsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Calls ViewDataBinding's static bind with this layout's id and casts the result to this type.
    return (FragmentReadingStatisticsBinding)bind(component, view, R.layout.fragment_reading_statistics);
  }
}

/*
 * Declares the question feedback screen's binding type. Its final fields hold the toolbar and its
 * title, the user avatar and name, a feedback entry row, a tab layout and a view pager, all filled
 * by a subclass constructor. The static inflate and bind overloads without a component fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those overloads
 * call into ViewDataBinding to inflate or bind the fragment_quesion_feedback layout.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.CustomTabLayout;

public abstract class FragmentQuesionFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final LinearLayout llClickToFeedback;

  @NonNull
  public final CustomTabLayout scrollableTabLayout;

  @NonNull
  public final AppCompatTextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ViewPager viewpager;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields. The view
   * arguments are stored exactly as given.
   */
  public FragmentQuesionFeedbackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivUserAvatar, LinearLayout llClickToFeedback,
      CustomTabLayout scrollableTabLayout, AppCompatTextView toolBarTitle, Toolbar toolbar,
      TextView tvUserName, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserAvatar = ivUserAvatar;
    this.llClickToFeedback = llClickToFeedback;
    this.scrollableTabLayout = scrollableTabLayout;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
    this.tvUserName = tvUserName;
    this.viewpager = viewpager;
  }

  @NonNull
  public static FragmentQuesionFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQuesionFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout id selects which binding inflateInternal creates. The generic result is typed to
    // this class.
    return ViewDataBinding.<FragmentQuesionFeedbackBinding>inflateInternal(inflater, R.layout.fragment_quesion_feedback, null, false, component);
  }

  @NonNull
  public static FragmentQuesionFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQuesionFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQuesionFeedbackBinding>inflateInternal(inflater, R.layout.fragment_quesion_feedback, root, attachToRoot, component);
  }

  /**
   * view must be the root of a fragment_quesion_feedback layout, because binding is looked up by
   * that layout id.
   */
  public static FragmentQuesionFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQuesionFeedbackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding produced for this layout id is of this type.
    return (FragmentQuesionFeedbackBinding)bind(component, view, R.layout.fragment_quesion_feedback);
  }
}

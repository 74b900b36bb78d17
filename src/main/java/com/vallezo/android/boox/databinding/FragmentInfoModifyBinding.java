/*
 * Declares the data-binding holder for fragment_info_modify, with typed fields for an avatar
 * ShapeableImageView, a clear icon, nickname text views, a toolbar with its title, and two plain
 * View instances. The inflate variants call ViewDataBinding.inflateInternal with this layout ID,
 * and the bind variants call ViewDataBinding.bind. A concrete subclass fills the fields through
 * the constructor.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.vallezo.android.boox.R;

public abstract class FragmentInfoModifyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView click2Clear;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final AppCompatTextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvInfoNickName;

  @NonNull
  public final TextView tvNickName;

  /**
   * view3 and view5 are typed only as View, so callers get just the base View API for them.
   */
  @NonNull
  public final View view3;

  @NonNull
  public final View view5;

  /**
   * Each widget argument is stored unchanged; _bindingComponent, _root and _localFieldCount go to
   * ViewDataBinding.
   */
  public FragmentInfoModifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView click2Clear, ImageView imageView6, ShapeableImageView ivAvatar, TextView textView3,
      AppCompatTextView toolBarTitle, Toolbar toolbar, TextView tvInfoNickName, TextView tvNickName,
      View view3, View view5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.click2Clear = click2Clear;
    this.imageView6 = imageView6;
    this.ivAvatar = ivAvatar;
    this.textView3 = textView3;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
    this.tvInfoNickName = tvInfoNickName;
    this.tvNickName = tvNickName;
    this.view3 = view3;
    this.view5 = view5;
  }

  @NonNull
  public static FragmentInfoModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form gives no parent, so the root gets no layout parameters from a
    // container and stays unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInfoModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses DataBindingUtil's default component so callers need not supply one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInfoModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentInfoModifyBinding>inflateInternal(inflater, R.layout.fragment_info_modify, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentInfoModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInfoModifyBinding>inflateInternal(inflater, R.layout.fragment_info_modify, null, false, component);
  }

  public static FragmentInfoModifyBinding bind(@NonNull View view) {
    // Uses the same default component as inflate. The view passed in must come from
    // fragment_info_modify for the cast in the two-argument bind to succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInfoModifyBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentInfoModifyBinding)bind(component, view, R.layout.fragment_info_modify);
  }
}

/*
 * Gives typed access to the views of view_feed_preview_item, a feed row with a description line
 * and a date, and holds the bound Feed in mModel. Concrete subclasses implement setModel, and
 * getModel returns whatever was last stored, null before any set. The inflate and bind overloads
 * without a component fill in DataBindingUtil's default and delegate to deprecated variants. Those
 * variants hand the layout id to ViewDataBinding and cast the result to this type.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.subscription.model.Feed;

public abstract class ViewFeedPreviewItemBinding extends ViewDataBinding {
  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView fav;

  @NonNull
  public final FrameLayout flFavIcon;

  @NonNull
  public final FrameLayout flMoreIcon;

  @NonNull
  public final FrameLayout flSelectIcon;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llTail;

  @NonNull
  public final ImageView more;

  @NonNull
  public final ImageView select;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSourceFrom;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the last Feed passed to setModel. The Bindable mark lets it take part in property change
   * notification, and it is public so subclasses can assign it directly.
   */
  @Bindable
  public Feed mModel;

  /**
   * Stores each view argument in the field of the same name. Many parameters share a type, so the
   * caller's argument order must match this list exactly: a swap compiles but mixes up fields.
   */
  public ViewFeedPreviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerLine, ImageView fav, FrameLayout flFavIcon, FrameLayout flMoreIcon,
      FrameLayout flSelectIcon, ImageView ivNew, LinearLayout llHead, LinearLayout llTail,
      ImageView more, ImageView select, TextView tvDate, TextView tvDescription,
      TextView tvSourceFrom, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerLine = dividerLine;
    this.fav = fav;
    this.flFavIcon = flFavIcon;
    this.flMoreIcon = flMoreIcon;
    this.flSelectIcon = flSelectIcon;
    this.ivNew = ivNew;
    this.llHead = llHead;
    this.llTail = llTail;
    this.more = more;
    this.select = select;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvSourceFrom = tvSourceFrom;
    this.tvTitle = tvTitle;
  }

  /**
   * Subclasses store the feed, flag it dirty and request a rebind. A null feed is accepted.
   */
  public abstract void setModel(@Nullable Feed model);

  @Nullable
  public Feed getModel() {
    return mModel;
  }

  @NonNull
  public static ViewFeedPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root. With false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFeedPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ViewFeedPreviewItemBinding bind(@NonNull View view) {
    // Wraps an existing view tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewFeedPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewFeedPreviewItemBinding>inflateInternal(inflater, R.layout.view_feed_preview_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewFeedPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent. The single-argument inflate relies on this path.
    return ViewDataBinding.<ViewFeedPreviewItemBinding>inflateInternal(inflater, R.layout.view_feed_preview_item, null, false, component);
  }

  @Deprecated
  public static ViewFeedPreviewItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewFeedPreviewItemBinding)bind(component, view, R.layout.view_feed_preview_item);
  }
}

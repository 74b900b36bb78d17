/*
 * Exposes each view of view_feed_normal_item that has an id as a public final field, and keeps a
 * bindable Feed in mModel. Concrete subclasses supply setModel. getModel returns the last stored
 * value, which is null until a model is set. The static inflate and bind overloads fill in
 * DataBindingUtil's default component and funnel into deprecated variants. Those variants pass the
 * layout id to ViewDataBinding and cast the result back to this type.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.subscription.model.Feed;

public abstract class ViewFeedNormalItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvCover;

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
  public final ImageView ivCover;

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
  public final TextView tvSourceFrom;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the last Feed handed to setModel. It is public so subclasses can assign it, and marked
   * Bindable so it takes part in property change notification.
   */
  @Bindable
  public Feed mModel;

  /**
   * Each view argument is stored in the field of the same name. Several parameters share a type,
   * so views passed in the wrong order would still compile but land in the wrong fields.
   */
  public ViewFeedNormalItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvCover, View dividerLine, ImageView fav, FrameLayout flFavIcon,
      FrameLayout flMoreIcon, FrameLayout flSelectIcon, ImageView ivCover, ImageView ivNew,
      LinearLayout llHead, LinearLayout llTail, ImageView more, ImageView select, TextView tvDate,
      TextView tvSourceFrom, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvCover = cvCover;
    this.dividerLine = dividerLine;
    this.fav = fav;
    this.flFavIcon = flFavIcon;
    this.flMoreIcon = flMoreIcon;
    this.flSelectIcon = flSelectIcon;
    this.ivCover = ivCover;
    this.ivNew = ivNew;
    this.llHead = llHead;
    this.llTail = llTail;
    this.more = more;
    this.select = select;
    this.tvDate = tvDate;
    this.tvSourceFrom = tvSourceFrom;
    this.tvTitle = tvTitle;
  }

  /**
   * Subclasses store the feed, mark it dirty and request a rebind. A null feed is accepted.
   */
  public abstract void setModel(@Nullable Feed model);

  @Nullable
  public Feed getModel() {
    return mModel;
  }

  @NonNull
  public static ViewFeedNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new root is added to root. With false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFeedNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ViewFeedNormalItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewFeedNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewFeedNormalItemBinding>inflateInternal(inflater, R.layout.view_feed_normal_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewFeedNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the layout detached, with no parent. The single-argument inflate uses this path.
    return ViewDataBinding.<ViewFeedNormalItemBinding>inflateInternal(inflater, R.layout.view_feed_normal_item, null, false, component);
  }

  @Deprecated
  public static ViewFeedNormalItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewFeedNormalItemBinding)bind(component, view, R.layout.view_feed_normal_item);
  }
}

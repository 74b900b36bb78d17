/*
 * Binds the fragment_feeds_search_container layout, a LinearLayout root holding a content
 * FrameLayout, a search EditText, four ImageViews, a title TextView and two inner LinearLayouts.
 * inflate builds the view tree and passes it to bind. bind finds all nine children before any
 * binding object exists, so a binding is either complete or never created. Views reached through
 * this binding are the same instances that live in the inflated tree, so changes made through the
 * fields show on screen directly.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class FragmentFeedsSearchContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final LinearLayout llToolbarTail;

  /**
   * Unlike the Toolbar-typed field of the same ID name in FragmentFaqDetailBinding, the toolbar ID
   * here resolves to a plain LinearLayout, so Toolbar methods are not available on it.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvTitle;

  private FragmentFeedsSearchContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull EditText editSearch,
      @NonNull ImageView ivBack, @NonNull ImageView ivClear, @NonNull ImageView ivMore,
      @NonNull ImageView ivSearchIcon, @NonNull LinearLayout llToolbarTail,
      @NonNull LinearLayout toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.editSearch = editSearch;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.ivMore = ivMore;
    this.ivSearchIcon = ivSearchIcon;
    this.llToolbarTail = llToolbarTail;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedsSearchContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedsSearchContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only. Attaching is a separate addView step, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_feeds_search_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedsSearchContainerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every findViewById, so when a lookup returns null and the block is
    // left, id names the view that failed. Nine views are checked, from content_container through
    // tv_title.
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = (FrameLayout) rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.edit_search;
      EditText editSearch = (EditText) rootView.findViewById(id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = (ImageView) rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = (ImageView) rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = (ImageView) rootView.findViewById(id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.ll_toolbar_tail;
      LinearLayout llToolbarTail = (LinearLayout) rootView.findViewById(id);
      if (llToolbarTail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Each cast must match the view's real class. If the layout declares a different widget
      // under this ID, a ClassCastException is thrown instead of the missing-view exception.
      LinearLayout toolbar = (LinearLayout) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentFeedsSearchContainerBinding((LinearLayout) rootView, contentContainer,
          editSearch, ivBack, ivClear, ivMore, ivSearchIcon, llToolbarTail, toolbar, tvTitle);
    }
    // getResourceName turns the stored int into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

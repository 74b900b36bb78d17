/*
 * Binds the content-container fragment layout, whose root is a ConstraintLayout holding a toolbar
 * row and a FrameLayout for content. The inflate overloads build the tree and pass its root to
 * bind. bind resolves seven child views by id in a fixed order and constructs the holder only when
 * every one is present. Otherwise it throws a NullPointerException naming the first missing id. In
 * this layout toolbar is a LinearLayout, not a Toolbar widget, so callers get only LinearLayout
 * methods on it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

@SuppressWarnings("all")
public final class FragmentContentContainerBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llToolbarTail;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvTitle;

  private FragmentContentContainerBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout contentContainer, @NonNull ImageView ivBack, @NonNull ImageView ivMore,
      @NonNull ImageView ivSearch, @NonNull LinearLayout llToolbarTail,
      @NonNull LinearLayout toolbar, @NonNull TextView tvTitle) {
    this.root = root;
    this.contentContainer = contentContainer;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.ivSearch = ivSearch;
    this.llToolbarTail = llToolbarTail;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentContentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout parameters here. Adding the view to it happens in the
    // next step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_content_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_toolbar_tail;
      LinearLayout llToolbarTail = rootView.findViewById(id);
      if (llToolbarTail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findViewById's result is cast to LinearLayout on assignment. A view of another type under
      // the toolbar id would therefore throw ClassCastException instead of reaching the
      // missing-view error.
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentContentContainerBinding((ConstraintLayout) rootView, contentContainer,
          ivBack, ivMore, ivSearch, llToolbarTail, toolbar, tvTitle);
    }
    // If iv_back is missing, the block exits with id equal to R.id.iv_back, and the remaining
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

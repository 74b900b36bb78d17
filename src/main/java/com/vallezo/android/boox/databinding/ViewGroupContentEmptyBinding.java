/*
 * Keeps direct references to the views of the empty-content layout, without data binding or dirty
 * tracking. inflate creates the layout and passes its root to bind. bind finds each required view
 * by id and either builds the binding or throws, naming the first id it could not find. The
 * header, image, title, subtitle and submit text are exposed as public final fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

/**
 * A view binding class for the layout {@code view_group_content_empty}.
 */
public final class ViewGroupContentEmptyBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object that bind stores in llEmptyTips.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivImg;

  /**
   * Not found by id: bind assigns the root view itself to this field.
   */
  @NonNull
  public final ConstraintLayout llEmptyTips;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  private ViewGroupContentEmptyBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView ivImg, @NonNull ConstraintLayout llEmptyTips, @NonNull LinearLayout llHead,
      @NonNull TextView tvSubTitle, @NonNull TextView tvSubmit, @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.ivImg = ivImg;
    this.llEmptyTips = llEmptyTips;
    this.llHead = llHead;
    this.tvSubTitle = tvSubTitle;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewGroupContentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupContentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent still supplies layout params, then adds the view by
    // hand. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_group_content_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupContentEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labeled block leaves id
    // set to the first view that was not found.
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = (ImageView) rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      // The root doubles as llEmptyTips, so it needs no lookup or null check.
      ConstraintLayout llEmptyTips = (ConstraintLayout) rootView;

      id = R.id.ll_head;
      LinearLayout llHead = (LinearLayout) rootView.findViewById(id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = (TextView) rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = (TextView) rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewGroupContentEmptyBinding((ConstraintLayout) rootView, ivImg, llEmptyTips,
          llHead, tvSubTitle, tvSubmit, tvTitle);
    }
    // Turns the numeric id into its resource name in the package:type/entry form, so the exception
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

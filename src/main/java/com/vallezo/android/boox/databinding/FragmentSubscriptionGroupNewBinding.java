/*
 * Holds typed references to the fragment_subscription_group_new layout: a name input, a header
 * frame, clear and quit icons, submit, tip and title texts, and a divider view. Both inflate
 * overloads build the tree and hand its root to bind. The parent, when given, is filled in by hand
 * only on request. bind finds every child by ID in declaration order and returns a holder only
 * when all eight are present. Otherwise it throws a NullPointerException with the first missing
 * view's resource name.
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

public final class FragmentSubscriptionGroupNewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind's cast requires the layout's top element to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editName;

  @NonNull
  public final FrameLayout flHead;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivQuit;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View because bind needs no widget methods from it, only presence.
   */
  @NonNull
  public final View viewDividerLine;

  private FragmentSubscriptionGroupNewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editName, @NonNull FrameLayout flHead, @NonNull ImageView ivClear,
      @NonNull ImageView ivQuit, @NonNull TextView tvSubmit, @NonNull TextView tvTip,
      @NonNull TextView tvTitle, @NonNull View viewDividerLine) {
    this.rootView = rootView;
    this.editName = editName;
    this.flHead = flHead;
    this.ivClear = ivClear;
    this.ivQuit = ivQuit;
    this.tvSubmit = tvSubmit;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.viewDividerLine = viewDividerLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionGroupNewBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the root's layout_* attributes unresolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionGroupNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that root stays the layout's own top view and not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_subscription_group_new, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionGroupNewBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that it names the view that was absent when a break happens.
    int id;
    // A labelled block lets every failed lookup share one error path.
    missingId: {
      id = R.id.edit_name;
      EditText editName = rootView.findViewById(id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.fl_head;
      FrameLayout flHead = rootView.findViewById(id);
      if (flHead == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_quit;
      ImageView ivQuit = rootView.findViewById(id);
      if (ivQuit == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_divider_line;
      // Found as a plain View, so any widget type with this ID passes.
      View viewDividerLine = rootView.findViewById(id);
      if (viewDividerLine == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. Throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentSubscriptionGroupNewBinding((LinearLayout) rootView, editName, flHead,
          ivClear, ivQuit, tvSubmit, tvTip, tvTitle, viewDividerLine);
    }
    // getResourceName gives the package:type/name form of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

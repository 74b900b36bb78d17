/*
 * Holds typed references to the progress dialog layout's views: a ConstraintLayout root with a
 * FrameLayout, a ProgressBar and a message TextView. inflate builds the view tree and hands the
 * root to bind. bind looks up each child by id and throws as soon as one is absent, so a returned
 * instance has all three fields non-null. Unlike the data-binding classes beside it, it has no
 * variables or rebind cycle.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ViewProgressDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fll;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final TextView tvDialogMessage;

  private ViewProgressDialogBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout fll,
      @NonNull ProgressBar progressBar2, @NonNull TextView tvDialogMessage) {
    this.rootView = rootView;
    this.fll = fll;
    this.progressBar2 = progressBar2;
    this.tvDialogMessage = tvDialogMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind works on the layout root itself; attaching, when
    // asked for, happens next through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before the lookup, so a break leaves id naming the first view not found;
    // for example, with the FrameLayout present but progressBar2 absent, the message names
    // progressBar2.
    missingId: {
      id = R.id.fll;
      FrameLayout fll = rootView.findViewById(id);
      if (fll == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = rootView.findViewById(id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.tv_dialog_message;
      TextView tvDialogMessage = rootView.findViewById(id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's ConstraintLayout root; any other view type
      // throws ClassCastException.
      return new ViewProgressDialogBinding((ConstraintLayout) rootView, fll, progressBar2,
          tvDialogMessage);
    }
    // getResourceName turns the numeric id into its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

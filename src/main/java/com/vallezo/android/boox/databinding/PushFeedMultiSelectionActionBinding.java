/*
 * Wraps the four-option multi-selection action bar used for push feeds (select all, cancel,
 * delete, move) in typed, non-null view references. inflate inflates the layout without attaching
 * it and then calls bind, which looks up each option by ID and throws if any is missing. The
 * fields are final and are set only through the private constructor once every lookup has
 * succeeded.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class PushFeedMultiSelectionActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionAll;

  @NonNull
  public final TextView optionCancel;

  @NonNull
  public final TextView optionDelete;

  @NonNull
  public final TextView optionMove;

  private PushFeedMultiSelectionActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView optionAll, @NonNull TextView optionCancel, @NonNull TextView optionDelete,
      @NonNull TextView optionMove) {
    this.rootView = rootView;
    this.optionAll = optionAll;
    this.optionCancel = optionCancel;
    this.optionDelete = optionDelete;
    this.optionMove = optionMove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushFeedMultiSelectionActionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushFeedMultiSelectionActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root; attaching is done
    // by hand below. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.push_feed_multi_selection_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushFeedMultiSelectionActionBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the exception can name the view that was missing.
    int id;
    // A null lookup breaks out of this block and skips the constructor. Only the first missing
    // option is reported.
    missingId: {
      id = R.id.option_all;
      TextView optionAll = rootView.findViewById(id);
      if (optionAll == null) {
        break missingId;
      }

      id = R.id.option_cancel;
      TextView optionCancel = rootView.findViewById(id);
      if (optionCancel == null) {
        break missingId;
      }

      id = R.id.option_delete;
      TextView optionDelete = rootView.findViewById(id);
      if (optionDelete == null) {
        break missingId;
      }

      id = R.id.option_move;
      TextView optionMove = rootView.findViewById(id);
      if (optionMove == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws.
      return new PushFeedMultiSelectionActionBinding((LinearLayout) rootView, optionAll,
          optionCancel, optionDelete, optionMove);
    }
    // Turns the ID into its resource name, so the message names the view, for example option_move.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

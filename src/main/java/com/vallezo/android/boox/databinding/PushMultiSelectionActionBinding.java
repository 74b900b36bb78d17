/*
 * Gives typed access to the push_multi_selection_action tree: a LinearLayout root with delete and
 * move text views. inflate builds the tree from the layout resource, optionally adds it to a
 * parent, and calls bind. bind finds both children by id and either returns a binding holding them
 * or throws a NullPointerException naming the first id not found.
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

public final class PushMultiSelectionActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionDelete;

  @NonNull
  public final TextView optionMove;

  private PushMultiSelectionActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView optionDelete, @NonNull TextView optionMove) {
    this.rootView = rootView;
    this.optionDelete = optionDelete;
    this.optionMove = optionMove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushMultiSelectionActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushMultiSelectionActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is this layout's top view and not the parent.
    // attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.push_multi_selection_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushMultiSelectionActionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Delete is checked before move. When both are absent, the exception names option_delete.
      id = R.id.option_delete;
      TextView optionDelete = (TextView) rootView.findViewById(id);
      if (optionDelete == null) {
        break missingId;
      }

      id = R.id.option_move;
      TextView optionMove = (TextView) rootView.findViewById(id);
      if (optionMove == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PushMultiSelectionActionBinding((LinearLayout) rootView, optionDelete, optionMove);
    }
    // Only a break reaches this point, so id holds the failed lookup, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

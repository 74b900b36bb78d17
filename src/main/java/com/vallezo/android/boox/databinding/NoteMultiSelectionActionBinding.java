/*
 * Binds note_multi_selection_action, a LinearLayout bar with delete and move text views. bind
 * looks up option_delete and then option_move, returning a binding only when both exist; the first
 * missing one is turned into a NullPointerException that names it. inflate inflates unattached,
 * adds the root to the parent when asked, and delegates to bind.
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

public final class NoteMultiSelectionActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionDelete;

  @NonNull
  public final TextView optionMove;

  private NoteMultiSelectionActionBinding(@NonNull LinearLayout rootView,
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
  public static NoteMultiSelectionActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteMultiSelectionActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.note_multi_selection_action, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteMultiSelectionActionBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error below reports the id that failed.
    int id;
    missingId: {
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

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new NoteMultiSelectionActionBinding((LinearLayout) rootView, optionDelete, optionMove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached after a break, so the message always names one of the two option ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a dialog layout with cancel and confirm buttons and a RecyclerView under a LinearLayout
 * root. Callers inflate dialog_note_library_tree through either inflate method or pass an existing
 * root to bind. bind checks cancel_button, confirm_button and content_view in that order and only
 * then builds the object; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.vallezo.android.boox.R;

/**
 * View binding for dialog_note_library_tree.xml (written from what its callers use).
 */
public final class DialogNoteLibraryTreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final RecyclerView contentView;

  /**
   * Private, so every instance comes from bind with all three views already found.
   */
  private DialogNoteLibraryTreeBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton, @NonNull Button confirmButton, @NonNull RecyclerView contentView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteLibraryTreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteLibraryTreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is only used for layout params during inflation, so attaching afterwards through
    // addView requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_note_library_tree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteLibraryTreeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content_view;
      RecyclerView contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, even though all
      // three views were found.
      return new DialogNoteLibraryTreeBinding((LinearLayout) rootView, cancelButton, confirmButton, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

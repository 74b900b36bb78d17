/*
 * Wraps the multi-selection action bar for transfers (select all, cancel, delete, upload) in
 * typed, non-null view references. inflate inflates the layout without attaching it and then calls
 * bind. bind finds each option by ID and throws, naming the view, as soon as one is missing.
 * Instances can be created only after every lookup has succeeded.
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

public final class TransferMultiSelectionActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionAll;

  @NonNull
  public final TextView optionCancel;

  @NonNull
  public final TextView optionDelete;

  @NonNull
  public final TextView optionUpload;

  private TransferMultiSelectionActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView optionAll, @NonNull TextView optionCancel, @NonNull TextView optionDelete,
      @NonNull TextView optionUpload) {
    this.rootView = rootView;
    this.optionAll = optionAll;
    this.optionCancel = optionCancel;
    this.optionDelete = optionDelete;
    this.optionUpload = optionUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferMultiSelectionActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root has no parent layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferMultiSelectionActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, so the inflater returns the layout
    // root; attaching is done by hand below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.transfer_multi_selection_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferMultiSelectionActionBinding bind(@NonNull View rootView) {
    // Records which ID is being looked up, so the failure path can report it.
    int id;
    // Breaking out of this labeled block on a null lookup skips the constructor. Only the first
    // missing view is reported.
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

      id = R.id.option_upload;
      TextView optionUpload = rootView.findViewById(id);
      if (optionUpload == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new TransferMultiSelectionActionBinding((LinearLayout) rootView, optionAll,
          optionCancel, optionDelete, optionUpload);
    }
    // Uses the resource name in the message instead of the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the library multi-selection bar, a LinearLayout holding option_all, option_cancel and
 * option_export text views. inflate inflates the layout and passes the view to bind. bind looks up
 * the three views in turn and builds the binding only if all are found; otherwise it reports the
 * first missing id by resource name.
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

public final class LibraryMultiSelectionActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionAll;

  @NonNull
  public final TextView optionCancel;

  @NonNull
  public final TextView optionExport;

  private LibraryMultiSelectionActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView optionAll, @NonNull TextView optionCancel, @NonNull TextView optionExport) {
    this.rootView = rootView;
    this.optionAll = optionAll;
    this.optionCancel = optionCancel;
    this.optionExport = optionExport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryMultiSelectionActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryMultiSelectionActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.library_multi_selection_action, parent, false);
    // With attachToParent true the parent must be non-null, or this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryMultiSelectionActionBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the view that was missing.
    int id;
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

      id = R.id.option_export;
      TextView optionExport = rootView.findViewById(id);
      if (optionExport == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new LibraryMultiSelectionActionBinding((LinearLayout) rootView, optionAll, optionCancel,
          optionExport);
    }
    // Example: if option_cancel is absent, the first lookup succeeds, the second breaks out, and
    // the message carries option_cancel's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

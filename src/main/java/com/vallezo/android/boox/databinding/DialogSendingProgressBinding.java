/*
 * Gives typed access to the views of dialog_sending_progress: two text views and a progress bar.
 * inflate builds the layout, and bind finds current, progress and total_count under the root in
 * that order. The private constructor stores them only once all three are present. A missing view
 * aborts with an exception whose message carries the resource name of the first id not found.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.vallezo.android.boox.R;

/**
 * View binding for dialog_sending_progress.xml (written from what its callers use).
 */
public final class DialogSendingProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView current;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView totalCount;

  private DialogSendingProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView current, @NonNull ProgressBar progress, @NonNull TextView totalCount) {
    this.rootView = rootView;
    this.current = current;
    this.progress = progress;
    this.totalCount = totalCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendingProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached so the inflater returns it rather than the parent; addView
    // then attaches it when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sending_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendingProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the root and its descendants; the first null result stops the
      // remaining checks.
      id = R.id.current;
      TextView current = rootView.findViewById(id);
      if (current == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.total_count;
      TextView totalCount = rootView.findViewById(id);
      if (totalCount == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a LinearLayout fails the
      // cast here.
      return new DialogSendingProgressBinding((LinearLayout) rootView, current, progress, totalCount);
    }
    // Example: with current and progress present but total_count absent, id is R.id.total_count
    // when control arrives here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

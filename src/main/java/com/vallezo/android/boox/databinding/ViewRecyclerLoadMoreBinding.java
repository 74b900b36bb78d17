/*
 * Binds the view_recycler_load_more layout, a LinearLayout root holding a ProgressBar that callers
 * reach through footerProgressBar. Both inflate overloads end in bind. If the progress bar is
 * absent, bind fails with a NullPointerException naming the missing id.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ViewRecyclerLoadMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar footerProgressBar;

  private ViewRecyclerLoadMoreBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar footerProgressBar) {
    this.rootView = rootView;
    this.footerProgressBar = footerProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecyclerLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecyclerLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand so bind always receives the inflated root; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.view_recycler_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecyclerLoadMoreBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.footer_progressBar;
      ProgressBar footerProgressBar = rootView.findViewById(id);
      if (footerProgressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ViewRecyclerLoadMoreBinding((LinearLayout) rootView, footerProgressBar);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

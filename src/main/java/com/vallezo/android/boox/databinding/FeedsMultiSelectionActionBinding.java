/*
 * Binds the multi-selection action layout, a LinearLayout root holding a single delete-option
 * TextView. Both inflate overloads hand the inflated root to bind. bind looks up option_delete and
 * throws a NullPointerException naming that id if it is absent.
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

public final class FeedsMultiSelectionActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionDelete;

  private FeedsMultiSelectionActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView optionDelete) {
    this.rootView = rootView;
    this.optionDelete = optionDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedsMultiSelectionActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false on the inflate call so layout parameters come from parent without
   * attaching. The view is added only when attachToParent is true, and parent must then not be
   * null.
   */
  @NonNull
  public static FeedsMultiSelectionActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feeds_multi_selection_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedsMultiSelectionActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.option_delete;
      TextView optionDelete = (TextView) rootView.findViewById(id);
      if (optionDelete == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new FeedsMultiSelectionActionBinding((LinearLayout) rootView, optionDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

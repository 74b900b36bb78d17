/*
 * Wraps the annotation_multi_selection_bottom_action layout: a LinearLayout root and the
 * option_export TextView inside it. inflate builds the tree, adds it to a parent if asked, and
 * passes it to bind, which resolves the TextView or throws a NullPointerException naming the
 * missing id.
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

public final class AnnotationMultiSelectionBottomActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionExport;

  private AnnotationMultiSelectionBottomActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView optionExport) {
    this.rootView = rootView;
    this.optionExport = optionExport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnotationMultiSelectionBottomActionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root have no container to resolve against, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnotationMultiSelectionBottomActionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.annotation_multi_selection_bottom_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnotationMultiSelectionBottomActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView optionExport = rootView.findViewById(R.id.option_export);
      if (optionExport == null) {
        id = R.id.option_export;
        break missingId;
      }
      // The cast assumes the layout's root is a LinearLayout; any other root view fails here with
      // a ClassCastException.
      return new AnnotationMultiSelectionBottomActionBinding((LinearLayout) rootView, optionExport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

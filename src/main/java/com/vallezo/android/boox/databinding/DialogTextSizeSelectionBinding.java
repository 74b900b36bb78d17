/*
 * Binds the text-size dialog layout, whose LinearLayout root holds a single RecyclerView found by
 * content_view. The inflate overloads only create the root; bind resolves the list and either
 * returns the binding or throws.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class DialogTextSizeSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentView;

  private DialogTextSizeSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextSizeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false keeps layout parameters from parent and leaves attachment to
   * the explicit addView. Passing true with a null parent throws at that call.
   */
  @NonNull
  public static DialogTextSizeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_text_size_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextSizeSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means content_view was absent. id then feeds getResourceName, so
    // the thrown message names the view and ends in id/content_view.
    missingId: {
      id = R.id.content_view;
      RecyclerView contentView = (RecyclerView) rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      // The cast assumes the given root is a LinearLayout; any other view type throws
      // ClassCastException here.
      return new DialogTextSizeSelectionBinding((LinearLayout) rootView, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the annotation_share_action layout: a LinearLayout root holding three TextViews,
 * option_save, option_scan and option_share. inflate creates the tree and calls bind, and bind can
 * also wrap a tree inflated elsewhere. Lookups run in field order and stop at the first absent id.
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

public final class AnnotationShareActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionSave;

  @NonNull
  public final TextView optionScan;

  @NonNull
  public final TextView optionShare;

  private AnnotationShareActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView optionSave, @NonNull TextView optionScan, @NonNull TextView optionShare) {
    this.rootView = rootView;
    this.optionSave = optionSave;
    this.optionScan = optionScan;
    this.optionShare = optionShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnotationShareActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnotationShareActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only; when attachToParent is true the view is added here,
    // so a null parent with a true flag fails in addView.
    View root = inflater.inflate(R.layout.annotation_share_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnotationShareActionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null sets id and leaves the block, so the message names only the
    // first missing view; with option_save present but option_scan absent, option_share is never
    // searched.
    missingId: {
      TextView optionSave = rootView.findViewById(R.id.option_save);
      if (optionSave == null) {
        id = R.id.option_save;
        break missingId;
      }
      TextView optionScan = rootView.findViewById(R.id.option_scan);
      if (optionScan == null) {
        id = R.id.option_scan;
        break missingId;
      }
      TextView optionShare = rootView.findViewById(R.id.option_share);
      if (optionShare == null) {
        id = R.id.option_share;
        break missingId;
      }
      return new AnnotationShareActionBinding((LinearLayout) rootView, optionSave, optionScan,
          optionShare);
    }
    // The numeric id is turned into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

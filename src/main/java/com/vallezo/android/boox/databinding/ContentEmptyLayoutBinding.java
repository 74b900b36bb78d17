/*
 * Wraps the content_empty_layout layout, whose root LinearLayout is also exposed as llEmptyTips.
 * bind performs no child lookup, so no id can be missing; it only rejects a null view.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ContentEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmptyTips;

  private ContentEmptyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llEmptyTips) {
    this.rootView = rootView;
    this.llEmptyTips = llEmptyTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentEmptyLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // Without this check, a null would pass both casts and be stored in the fields.
      throw new NullPointerException("rootView");
    }

    // The same view fills both fields, so getRoot() and llEmptyTips refer to one LinearLayout; a
    // root of any other type throws ClassCastException.
    return new ContentEmptyLayoutBinding((LinearLayout) rootView, (LinearLayout) rootView);
  }
}

/*
 * Wraps the root RelativeLayout of the loading layout for callers that only need that root view;
 * there is no model or child-view field.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ViewLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout mRootView;

  private ViewLoadingBinding(@NonNull RelativeLayout mRootView) {
    this.mRootView = mRootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return mRootView;
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand. With attachToParent true, the
    // parent must be non-null, or addView throws NullPointerException.
    View root = layoutInflater.inflate(R.layout.view_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingBinding bind(@NonNull View rootView) {
    // Rejects null explicitly; a root that is not a RelativeLayout fails the cast with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewLoadingBinding((RelativeLayout) rootView);
  }
}

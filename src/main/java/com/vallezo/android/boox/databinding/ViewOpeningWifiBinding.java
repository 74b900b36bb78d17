/*
 * Wraps the view_opening_wifi layout, whose root is a TextView and the only view held. inflate
 * creates it and optionally attaches it to a parent. bind wraps the given view.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ViewOpeningWifiBinding implements ViewBinding {
  @NonNull
  private final TextView mRootView;

  private ViewOpeningWifiBinding(@NonNull TextView rootView) {
    this.mRootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return mRootView;
  }

  @NonNull
  public static ViewOpeningWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOpeningWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_opening_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOpeningWifiBinding bind(@NonNull View rootView) {
    // Fails at once with a message naming the argument rather than storing null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails this cast.
    return new ViewOpeningWifiBinding((TextView) rootView);
  }
}

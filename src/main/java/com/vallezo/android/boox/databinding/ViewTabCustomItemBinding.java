/*
 * Wraps a layout whose root is itself a single TextView, so the binding has no child fields and
 * getRoot returns that text view. inflate creates the view and passes it to bind, which checks for
 * null and casts.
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

public final class ViewTabCustomItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewTabCustomItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabCustomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabCustomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout parameters here; attaching happens below, and with
    // attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_tab_custom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabCustomItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast needs the view to be a TextView; any other view type throws ClassCastException.
    return new ViewTabCustomItemBinding((TextView) rootView);
  }
}

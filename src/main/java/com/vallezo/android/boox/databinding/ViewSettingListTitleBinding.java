/*
 * Wraps the view_setting_list_title layout, a ConstraintLayout root that holds one title TextView,
 * without any data variables. inflate builds the view tree and hands it to bind. bind looks the
 * TextView up by id and throws if it is absent, so every instance holds a non-null title view.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ViewSettingListTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSettingBindingTitle;

  private ViewSettingListTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvSettingBindingTitle) {
    this.rootView = rootView;
    this.tvSettingBindingTitle = tvSettingBindingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView still applies the parent's
    // layout params. A true attachToParent with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.view_setting_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingListTitleBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the constructor and reaches the error path while
    // id still holds the id of the view that was not found.
    missingId: {
      id = R.id.tv_setting_binding_title;
      TextView tvSettingBindingTitle = rootView.findViewById(id);
      if (tvSettingBindingTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ViewSettingListTitleBinding((ConstraintLayout) rootView, tvSettingBindingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing id and not its raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the view_open_wifi_tip layout and wraps its RelativeLayout root with two text views
 * found by id. inflate and bind both return this holder, and bind throws if either view is absent.
 * No bindable variables are involved; callers work on the public fields directly.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ViewOpenWifiTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout mRootView;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvOpenWifi;

  private ViewOpenWifiTipBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvMsg,
      @NonNull TextView tvOpenWifi) {
    this.mRootView = rootView;
    this.tvMsg = tvMsg;
    this.tvOpenWifi = tvOpenWifi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return mRootView;
  }

  @NonNull
  public static ViewOpenWifiTipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOpenWifiTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root afterwards; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_open_wifi_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOpenWifiTipBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump out with id holding the view id that was not
    // found.
    missingId: {
      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_open_wifi;
      TextView tvOpenWifi = rootView.findViewById(id);
      if (tvOpenWifi == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a RelativeLayout.
      return new ViewOpenWifiTipBinding((RelativeLayout) rootView, tvMsg, tvOpenWifi);
    }
    // Turns the id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

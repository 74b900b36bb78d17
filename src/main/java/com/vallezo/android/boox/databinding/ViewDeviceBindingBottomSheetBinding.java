/*
 * Turns the device bottom-sheet layout into one holder of typed references. inflate builds the
 * view tree and passes its root to bind, which looks up the lock icon, the lock label, three row
 * containers and a wrapper layout by id. The holder is built only when all six views are found, so
 * a layout edit that drops or renames any of these ids makes bind throw instead of returning.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ViewDeviceBindingBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLockIcon;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llLockUp;

  @NonNull
  public final LinearLayout llResetPw;

  @NonNull
  public final LinearLayout llUnbind;

  @NonNull
  public final TextView tvLockText;

  private ViewDeviceBindingBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLockIcon, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout llLockUp, @NonNull LinearLayout llResetPw,
      @NonNull LinearLayout llUnbind, @NonNull TextView tvLockText) {
    this.rootView = rootView;
    this.ivLockIcon = ivLockIcon;
    this.linearLayout = linearLayout;
    this.llLockUp = llLockUp;
    this.llResetPw = llResetPw;
    this.llUnbind = llUnbind;
    this.tvLockText = tvLockText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceBindingBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot resolve the root's layout parameters, so callers of
    // this overload must supply them later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeviceBindingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so the returned root is the
    // layout's own root, not the parent. parent still supplies the layout parameters, and it must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_device_binding_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceBindingBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check, so a break leaves id naming the first view
    // that was not found, checked in field order.
    missingId: {
      id = R.id.iv_lock_icon;
      AppCompatImageView ivLockIcon = rootView.findViewById(id);
      if (ivLockIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ll_lock_up;
      LinearLayout llLockUp = rootView.findViewById(id);
      if (llLockUp == null) {
        break missingId;
      }

      id = R.id.ll_reset_pw;
      LinearLayout llResetPw = rootView.findViewById(id);
      if (llResetPw == null) {
        break missingId;
      }

      id = R.id.ll_unbind;
      LinearLayout llUnbind = rootView.findViewById(id);
      if (llUnbind == null) {
        break missingId;
      }

      id = R.id.tv_lock_text;
      TextView tvLockText = rootView.findViewById(id);
      if (tvLockText == null) {
        break missingId;
      }

      // The inflated root itself must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ViewDeviceBindingBottomSheetBinding((ConstraintLayout) rootView, ivLockIcon,
          linearLayout, llLockUp, llResetPw, llUnbind, tvLockText);
    }
    // getResourceName turns the numeric id into "package:id/name" form, so a missing reset row
    // reports a name ending in id/ll_reset_pw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

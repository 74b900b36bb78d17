/*
 * Binds the dialog_gift_info layout, whose root is a ConstraintLayout holding five TextViews, each
 * exposed as a final field. inflate creates the tree and passes it to bind. bind looks up each
 * required id in order. It returns a fully populated binding, or stops at the first absent view
 * and throws a NullPointerException that names that id.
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

public final class DialogGiftInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvGiftCardNum;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvReceiveDate;

  @NonNull
  public final TextView tvVerificationCode;

  /**
   * Private, so every instance comes from bind with all five views already checked to be non-null.
   */
  private DialogGiftInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCopy,
      @NonNull TextView tvGiftCardNum, @NonNull TextView tvPassword, @NonNull TextView tvReceiveDate,
      @NonNull TextView tvVerificationCode) {
    this.rootView = rootView;
    this.tvCopy = tvCopy;
    this.tvGiftCardNum = tvGiftCardNum;
    this.tvPassword = tvPassword;
    this.tvReceiveDate = tvReceiveDate;
    this.tvVerificationCode = tvVerificationCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches manually when asked. parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_gift_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so the break leaves the absent id in place for the message.
    missingId: {
      // The first id checked; for example, if both tv_copy and tv_password are absent, only
      // tv_copy is reported.
      id = R.id.tv_copy;
      TextView tvCopy = (TextView) rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_gift_card_num;
      TextView tvGiftCardNum = (TextView) rootView.findViewById(id);
      if (tvGiftCardNum == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = (TextView) rootView.findViewById(id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_receive_date;
      TextView tvReceiveDate = (TextView) rootView.findViewById(id);
      if (tvReceiveDate == null) {
        break missingId;
      }

      id = R.id.tv_verification_code;
      TextView tvVerificationCode = (TextView) rootView.findViewById(id);
      if (tvVerificationCode == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other
      // type.
      return new DialogGiftInfoBinding((ConstraintLayout) rootView, tvCopy, tvGiftCardNum,
          tvPassword, tvReceiveDate, tvVerificationCode);
    }
    // Reached only by a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

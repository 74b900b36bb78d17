/*
 * Binds the dialog_gift_verify_code layout, whose root is a ConstraintLayout. It holds two
 * TextViews, cancel and OK TextViews, an EditText for the verification code, and two plain views.
 * inflate creates the tree and forwards it to bind. bind checks seven ids in a fixed order and
 * builds the binding only when all are present. If any is absent, it throws a NullPointerException
 * naming the first missing id.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class DialogGiftVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final EditText tvVerificationCode;

  @NonNull
  public final View view11;

  @NonNull
  public final View view12;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private DialogGiftVerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView17, @NonNull TextView textView18, @NonNull TextView tvCancel,
      @NonNull TextView tvOk, @NonNull EditText tvVerificationCode, @NonNull View view11,
      @NonNull View view12) {
    this.rootView = rootView;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvVerificationCode = tvVerificationCode;
    this.view11 = view11;
    this.view12 = view12;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent supplies layout params only. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_gift_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftVerifyCodeBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so breaking out reports exactly the view that is absent.
    missingId: {
      id = R.id.textView17;
      TextView textView17 = (TextView) rootView.findViewById(id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = (TextView) rootView.findViewById(id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = (TextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_verification_code;
      // Here the view with this id must be an EditText, unlike the TextView cast used for the same
      // id in the gift-active binding.
      EditText tvVerificationCode = (EditText) rootView.findViewById(id);
      if (tvVerificationCode == null) {
        break missingId;
      }

      id = R.id.view11;
      // Fetched without a cast, so any view type with this id satisfies the check.
      View view11 = rootView.findViewById(id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view12;
      View view12 = rootView.findViewById(id);
      if (view12 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // instead.
      return new DialogGiftVerifyCodeBinding((ConstraintLayout) rootView, textView17, textView18,
          tvCancel, tvOk, tvVerificationCode, view11, view12);
    }
    // Converts the absent id into a package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

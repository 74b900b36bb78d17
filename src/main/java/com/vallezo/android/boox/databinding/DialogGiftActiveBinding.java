/*
 * Binds the dialog_gift_active layout, whose root is a ConstraintLayout. It holds one EditText and
 * five TextViews, and each is kept as a final field. inflate creates the tree and forwards it to
 * bind. bind checks the six ids in a fixed order and constructs the binding only when all are
 * present. Otherwise it throws a NullPointerException whose message names the first missing id.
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

public final class DialogGiftActiveBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editTextPhone;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView tvActiveGiftCard;

  @NonNull
  public final TextView tvVerificationCode;

  /**
   * Private; instances come only from bind, after every view has been found.
   */
  private DialogGiftActiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editTextPhone, @NonNull TextView textView17, @NonNull TextView textView18,
      @NonNull TextView textView20, @NonNull TextView tvActiveGiftCard,
      @NonNull TextView tvVerificationCode) {
    this.rootView = rootView;
    this.editTextPhone = editTextPhone;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView20 = textView20;
    this.tvActiveGiftCard = tvActiveGiftCard;
    this.tvVerificationCode = tvVerificationCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that parent only provides layout params. With attachToParent true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_gift_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftActiveBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break carries the absent id to the
    // error path.
    missingId: {
      // Checked first, so if this id and any later one are both absent, the message names
      // edit_text_phone.
      id = R.id.edit_text_phone;
      EditText editTextPhone = (EditText) rootView.findViewById(id);
      if (editTextPhone == null) {
        break missingId;
      }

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

      id = R.id.textView20;
      TextView textView20 = (TextView) rootView.findViewById(id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.tv_active_gift_card;
      TextView tvActiveGiftCard = (TextView) rootView.findViewById(id);
      if (tvActiveGiftCard == null) {
        break missingId;
      }

      id = R.id.tv_verification_code;
      // Cast to TextView here, while the verification-code layout in this package declares the
      // view with the same id as an EditText.
      TextView tvVerificationCode = (TextView) rootView.findViewById(id);
      if (tvVerificationCode == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new DialogGiftActiveBinding((ConstraintLayout) rootView, editTextPhone, textView17,
          textView18, textView20, tvActiveGiftCard, tvVerificationCode);
    }
    // getResourceName yields a name in the form package:id/name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

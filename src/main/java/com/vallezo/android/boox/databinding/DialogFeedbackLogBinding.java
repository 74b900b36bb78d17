/*
 * Binds the dialog_feedback_log layout: two EditTexts, a title TextView and an included
 * bottom-button layout. That included layout is exposed as its own DialogBottomButtonBinding
 * rather than as a plain view. inflate creates the tree and passes it to bind. bind checks each
 * required id in order, binds the included layout through data binding as soon as it is found, and
 * throws a NullPointerException naming the first id that is missing.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class DialogFeedbackLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included layout, which gives access to its cancel and OK views.
   */
  @NonNull
  public final DialogBottomButtonBinding bottomBts;

  @NonNull
  public final EditText descInput;

  @NonNull
  public final EditText phoneEmailInput;

  @NonNull
  public final TextView title;

  private DialogFeedbackLogBinding(@NonNull LinearLayout rootView,
      @NonNull DialogBottomButtonBinding bottomBts, @NonNull EditText descInput,
      @NonNull EditText phoneEmailInput, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomBts = bottomBts;
    this.descInput = descInput;
    this.phoneEmailInput = phoneEmailInput;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that parent only supplies layout params; attaching happens below and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_feedback_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackLogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_bts;
      // Looked up as a plain View, because only its presence matters here; the nested binding does
      // the typed work.
      View bottomBts = rootView.findViewById(id);
      if (bottomBts == null) {
        break missingId;
      }
      // Bound before the remaining lookups, so a data binding for the included view is created
      // even if a later id turns out to be missing and the method throws.
      DialogBottomButtonBinding binding_bottomBts = DialogBottomButtonBinding.bind(bottomBts);

      id = R.id.desc_input;
      EditText descInput = (EditText) rootView.findViewById(id);
      if (descInput == null) {
        break missingId;
      }

      id = R.id.phone_email_input;
      EditText phoneEmailInput = (EditText) rootView.findViewById(id);
      if (phoneEmailInput == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new DialogFeedbackLogBinding((LinearLayout) rootView, binding_bottomBts, descInput,
          phoneEmailInput, title);
    }
    // Reports the id that broke out of the block, in the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

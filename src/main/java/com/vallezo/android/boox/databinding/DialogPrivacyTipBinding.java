/*
 * Wraps an inflated dialog_privacy_tip layout as a typed holder for its two buttons and its
 * content text. Both inflate overloads end in bind. bind looks up each required view under the
 * root and builds the holder only when all three are found; otherwise it throws, naming the first
 * missing id. The holder keeps direct references, so later access needs no further lookups.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.vallezo.android.boox.R;

/**
 * View binding for dialog_privacy_tip.xml (written from what its callers use).
 */
public final class DialogPrivacyTipBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so a root of any other class
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView tvContent;

  private DialogPrivacyTipBinding(@NonNull LinearLayout rootView, @NonNull Button cancel, @NonNull Button confirm, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no layout params to give the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the new root itself rather than the parent, so bind
    // always receives the layout root. Attaching, when asked for, is done by hand below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_privacy_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyTipBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the view just searched for, so one error
    // path serves all three checks.
    missingId: {
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogPrivacyTipBinding((LinearLayout) rootView, cancel, confirm, tvContent);
    }
    // Example: if confirm is absent, id is R.id.confirm and the message ends with its resource
    // name, in package:id/confirm form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

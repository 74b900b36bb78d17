/*
 * Turns a dialog_security_verification root into a holder that exposes its close icon and its
 * WebView. inflate creates the layout and hands it to bind. bind checks the two ids in order and
 * either returns the holder or throws, naming the id it could not find.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.vallezo.android.boox.R;

/**
 * View binding for dialog_security_verification.xml (written from what its callers use).
 */
public final class DialogSecurityVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final WebView webView;

  /**
   * Private: instances come only from bind, after both views have been found.
   */
  private DialogSecurityVerificationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull WebView webView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSecurityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSecurityVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params, while the returned view
    // stays the layout root that bind expects.
    View root = inflater.inflate(R.layout.dialog_security_verification, parent, false);
    // addView on a null parent throws, so true is valid only together with a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSecurityVerificationBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the labeled block early skips the constructor and lands on the shared failure path
    // below.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new DialogSecurityVerificationBinding((LinearLayout) rootView, ivClose, webView);
    }
    // id still names the missing view, e.g. R.id.web_view when the close icon exists but the web
    // view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

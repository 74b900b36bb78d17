/*
 * Holds typed references to the fragment_web_page layout: a web view and a progress bar under a
 * LinearLayout root. inflate builds the tree detached, adds it to the parent only when asked, and
 * passes the root to bind. bind requires both children and throws a NullPointerException naming
 * the first one that is absent.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class FragmentWebPageBinding implements ViewBinding {
  /**
   * Exposed by getRoot. bind casts it, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView contentView;

  @NonNull
  public final ProgressBar progress;

  private FragmentWebPageBinding(@NonNull LinearLayout rootView, @NonNull WebView contentView,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below so that bind receives this root rather than the parent inflate would
    // return.
    View root = inflater.inflate(R.layout.fragment_web_page, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebPageBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks here with id naming it, skipping the constructor.
    missingId: {
      id = R.id.content_view;
      WebView contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      return new FragmentWebPageBinding((LinearLayout) rootView, contentView, progress);
    }
    // Turns the missing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

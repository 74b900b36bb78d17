/*
 * Binds the accessories help layout: a LinearLayout root with a toolbar, its title, two images and
 * four text views. inflate creates the layout and attaches it if asked. bind resolves the eight
 * children by id in a fixed order, stops at the first one absent, and reports its resource name in
 * a NullPointerException.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ActivityAccessoriesHelpBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; it is the same object that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAccessoriesHelpBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView10, @NonNull ImageView imageView9, @NonNull TextView textView10,
      @NonNull TextView textView11, @NonNull TextView textView12, @NonNull TextView textView13,
      @NonNull TextView toolBarTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.imageView10 = imageView10;
    this.imageView9 = imageView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccessoriesHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccessoriesHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_accessories_help, parent, false);
    // A true flag with a null parent fails here with NullPointerException, so callers that attach
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccessoriesHelpBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in declaration order, so when several views are absent the error names the first
    // one, imageView10 before imageView9.
    missingId: {
      id = R.id.imageView10;
      ImageView imageView10 = rootView.findViewById(id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = rootView.findViewById(id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = rootView.findViewById(id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = rootView.findViewById(id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = rootView.findViewById(id);
      if (textView13 == null) {
        break missingId;
      }

      // The title text view is found by its own id, not through the toolbar, so it may sit
      // anywhere under the root.
      id = R.id.tool_bar_title;
      TextView toolBarTitle = rootView.findViewById(id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Fields are set only through this private constructor after non-null checks, so a returned
      // binding never holds a null view.
      return new ActivityAccessoriesHelpBinding((LinearLayout) rootView, imageView10, imageView9,
          textView10, textView11, textView12, textView13, toolBarTitle, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see the failure as a NullPointerException whose message ends with the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

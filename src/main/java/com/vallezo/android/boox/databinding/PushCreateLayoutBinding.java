/*
 * Gives typed access to the push_create_layout tree: a LinearLayout root holding four radio
 * buttons (camera, document, file, image) and a close image. inflate creates the tree without
 * attaching it, optionally adds it to the parent, then passes the root to bind. bind resolves the
 * children in a fixed order and stops at the first one missing, so the exception names only that
 * one id. The constructor is private, so bind is the only way to obtain an instance.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class PushCreateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton camera;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RadioButton document;

  @NonNull
  public final RadioButton file;

  @NonNull
  public final RadioButton image;

  private PushCreateLayoutBinding(@NonNull LinearLayout rootView, @NonNull RadioButton camera,
      @NonNull ImageView close, @NonNull RadioButton document, @NonNull RadioButton file,
      @NonNull RadioButton image) {
    this.rootView = rootView;
    this.camera = camera;
    this.close = close;
    this.document = document;
    this.file = file;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushCreateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushCreateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so bind always receives this layout's root. If the
    // inflater attached, it would return the parent instead.
    View root = inflater.inflate(R.layout.push_create_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushCreateLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The lookups run in declaration order. If several ids are absent, only the first in this
    // order (camera, close, document, file, image) is reported.
    missingId: {
      id = R.id.camera;
      RadioButton camera = (RadioButton) rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.document;
      RadioButton document = (RadioButton) rootView.findViewById(id);
      if (document == null) {
        break missingId;
      }

      id = R.id.file;
      // The cast requires the view with this id to be a RadioButton. A view of another type throws
      // ClassCastException instead of the missing-view error.
      RadioButton file = (RadioButton) rootView.findViewById(id);
      if (file == null) {
        break missingId;
      }

      id = R.id.image;
      RadioButton image = (RadioButton) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new PushCreateLayoutBinding((LinearLayout) rootView, camera, close, document, file,
          image);
    }
    // getResourceName turns the numeric id held in id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

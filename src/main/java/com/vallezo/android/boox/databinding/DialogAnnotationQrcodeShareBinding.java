/*
 * Wraps the dialog_annotation_qrcode_share layout: a LinearLayout root with an ImageView and three
 * TextViews, deadline, name and size. inflate builds the tree and adds it to a parent only on
 * request; bind finds the four children by id and throws, naming the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class DialogAnnotationQrcodeShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deadline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView size;

  private DialogAnnotationQrcodeShareBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deadline, @NonNull ImageView image, @NonNull TextView name,
      @NonNull TextView size) {
    this.rootView = rootView;
    this.deadline = deadline;
    this.image = image;
    this.name = name;
    this.size = size;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnnotationQrcodeShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnnotationQrcodeShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; the boolean only decides whether addView follows,
    // and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_annotation_qrcode_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnnotationQrcodeShareBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order deadline, image, name, size; if deadline and size were both absent,
    // only deadline would be reported, because the block exits at the first null.
    missingId: {
      TextView deadline = rootView.findViewById(R.id.deadline);
      if (deadline == null) {
        id = R.id.deadline;
        break missingId;
      }
      // The result is assigned to an ImageView, so the view with id image must be one, or a
      // ClassCastException occurs.
      ImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        id = R.id.name;
        break missingId;
      }
      TextView size = rootView.findViewById(R.id.size);
      if (size == null) {
        id = R.id.size;
        break missingId;
      }
      return new DialogAnnotationQrcodeShareBinding((LinearLayout) rootView, deadline, image, name,
          size);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

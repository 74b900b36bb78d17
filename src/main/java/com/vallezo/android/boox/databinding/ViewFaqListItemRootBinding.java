/*
 * Binds the FAQ root-row layout, a RelativeLayout that holds one text view. bind finds that text
 * by id and builds the holder only when it exists; otherwise it throws with the id's resource
 * name.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ViewFaqListItemRootBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idItemText;

  private ViewFaqListItemRootBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView idItemText) {
    this.rootView = rootView;
    this.idItemText = idItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFaqListItemRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFaqListItemRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the RelativeLayout itself is the bound root. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.view_faq_list_item_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFaqListItemRootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.id_item_text;
      // The search covers the whole tree under the root, so the text view may sit at any depth.
      TextView idItemText = rootView.findViewById(id);
      if (idItemText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails at this cast.
      return new ViewFaqListItemRootBinding((RelativeLayout) rootView, idItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

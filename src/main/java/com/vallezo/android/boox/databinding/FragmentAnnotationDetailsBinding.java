/*
 * Binds fragment_annotation_details: a toolbar plus content_layout, an included layout wrapped in
 * its own binding class. bind finds content_layout, wraps it through
 * ViewAnnotationListItemBinding.bind, then finds the toolbar. The holder is built only if both
 * lookups succeed; otherwise the first missing id is reported.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.vallezo.android.boox.R;

/**
 * View binding for fragment_annotation_details.xml (written from what its callers use).
 */
public final class FragmentAnnotationDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding for the included view, not the view itself.
   */
  @NonNull
  public final ViewAnnotationListItemBinding contentLayout;

  @NonNull
  public final Toolbar toolbar;

  private FragmentAnnotationDetailsBinding(@NonNull LinearLayout rootView, @NonNull ViewAnnotationListItemBinding contentLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnnotationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnnotationDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation returns the layout root for bind; attaching afterwards requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_annotation_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnnotationDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_layout;
      View contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }
      // The wrap happens before the toolbar lookup, so it runs even when the toolbar then proves
      // missing, and any exception it throws leaves bind before the toolbar is checked.
      ViewAnnotationListItemBinding binding_contentLayout = ViewAnnotationListItemBinding.bind(contentLayout);

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentAnnotationDetailsBinding((LinearLayout) rootView, binding_contentLayout, toolbar);
    }
    // Example: if the toolbar is absent, id is R.id.toolbar and the included view has already been
    // wrapped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

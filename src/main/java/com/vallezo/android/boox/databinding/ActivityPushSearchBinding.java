/*
 * Binds the push search screen, a LinearLayout root with a content container and a toolbar.
 * inflate routes through bind, which finds the container and then the toolbar. It builds the
 * object only if both exist, and otherwise reports the first missing one by resource name.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.vallezo.android.boox.R;

/**
 * View binding for activity_push_search.xml (written from what its callers use).
 */
public final class ActivityPushSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The fields are final, so a binding stays tied to the views found at bind time.
   */
  private ActivityPushSearchBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and adding the view later means a null parent is only allowed
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_push_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the container is missing, the toolbar is never looked up, and the message names
      // content_container even when both views are absent.
      id = R.id.content_container;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPushSearchBinding((LinearLayout) rootView, contentContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_scribble layout in an object that holds its root LinearLayout and the
 * FrameLayout with id root_view. Both inflate overloads build the view tree and pass it to bind,
 * which finds the child or throws if it is absent.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ActivityScribbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * This is the child found by R.id.root_view, not the root; getRoot returns the LinearLayout
   * instead.
   */
  @NonNull
  public final FrameLayout rootView;

  private ActivityScribbleBinding(@NonNull LinearLayout rootLayout,
      @NonNull FrameLayout rootView) {
    this.rootLayout = rootLayout;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityScribbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScribbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so parent only supplies layout params; addView follows
    // only on request, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scribble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScribbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A null lookup breaks out with its id, so the shared throw below can name the missing view
      // by its resource name.
      FrameLayout rootView1 = rootView.findViewById(R.id.root_view);
      if (rootView1 == null) {
        id = R.id.root_view;
        break missingId;
      }
      return new ActivityScribbleBinding((LinearLayout) rootView, rootView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

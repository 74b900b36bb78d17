/*
 * Holds typed references into the fragment_faq_lsit layout: its root LinearLayout and a
 * RecyclerView found beneath it. inflate creates the view tree and hands it to bind, which checks
 * the one required child and throws if it is absent.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class FragmentFaqLsitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFaqRoot;

  @NonNull
  public final RecyclerView recyclerViewList;

  private FragmentFaqLsitBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llFaqRoot,
      @NonNull RecyclerView recyclerViewList) {
    this.rootView = rootView;
    this.llFaqRoot = llFaqRoot;
    this.recyclerViewList = recyclerViewList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqLsitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqLsitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done afterwards through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_faq_lsit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqLsitBinding bind(@NonNull View rootView) {
    // The root view itself serves as llFaqRoot, so rootView and llFaqRoot refer to the same object
    // and need no lookup.
    LinearLayout llFaqRoot = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.recycler_view_list;
      RecyclerView recyclerViewList = (RecyclerView) rootView.findViewById(id);
      if (recyclerViewList == null) {
        break missingId;
      }

      return new FragmentFaqLsitBinding((LinearLayout) rootView, llFaqRoot, recyclerViewList);
    }
    // Reached only when the lookup failed; the numeric ID is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

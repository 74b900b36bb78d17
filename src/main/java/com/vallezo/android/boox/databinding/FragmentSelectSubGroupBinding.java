/*
 * Holds typed references to the four required views of the fragment_select_sub_group layout.
 * inflate builds the tree without attaching it, adds it to the parent by hand only on request, and
 * hands the root to bind. bind resolves each child by ID and builds the holder only when all four
 * are present. Otherwise it throws a NullPointerException naming the first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class FragmentSelectSubGroupBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts it to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQuit;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView tvTitle;

  private FragmentSelectSubGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQuit,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivQuit = ivQuit;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectSubGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectSubGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the line below so that bind gets the layout's root, not the parent.
    View root = inflater.inflate(R.layout.fragment_select_sub_group, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectSubGroupBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks to the error path, with id still set to its ID.
    missingId: {
      id = R.id.iv_quit;
      ImageView ivQuit = rootView.findViewById(id);
      if (ivQuit == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // This layout's refresh container uses the ID swipeLayout, not swipe_layout as the search
      // layout does.
      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentSelectSubGroupBinding((LinearLayout) rootView, ivQuit, recyclerView,
          swipeLayout, tvTitle);
    }
    // Resolves the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

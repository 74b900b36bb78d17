/*
 * Holds typed references to the views of the fragment_search_sub_source layout so callers don't
 * repeat lookups. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up the seven required children by ID in a fixed order and builds the holder only when all of
 * them are found. The first child that is absent ends the lookup with a NullPointerException
 * naming its ID, so dropping or renaming one of these views in the layout fails as soon as a
 * holder is built.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class FragmentSearchSubSourceBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. bind casts it to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivQuit;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView tvTitle;

  private FragmentSearchSubSourceBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editSearch, @NonNull ImageView ivClear, @NonNull ImageView ivQuit,
      @NonNull ImageView ivSearchIcon, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.ivClear = ivClear;
    this.ivQuit = ivQuit;
    this.ivSearchIcon = ivSearchIcon;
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
  public static FragmentSearchSubSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSubSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent still goes in so the root gets matching
    // layout params. Attaching by hand below keeps root pointing at the layout's own top view,
    // whereas an attaching inflate would return the parent.
    View root = inflater.inflate(R.layout.fragment_search_sub_source, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchSubSourceBinding bind(@NonNull View rootView) {
    // Always holds the ID just tried, so after a break it names the absent view.
    int id;
    // Each failed lookup breaks out of this labelled block to the shared error path below, so the
    // success path has no nesting.
    missingId: {
      id = R.id.edit_search;
      EditText editSearch = rootView.findViewById(id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_quit;
      ImageView ivQuit = rootView.findViewById(id);
      if (ivQuit == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = rootView.findViewById(id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new FragmentSearchSubSourceBinding((LinearLayout) rootView, editSearch, ivClear,
          ivQuit, ivSearchIcon, recyclerView, swipeLayout, tvTitle);
    }
    // Turns the numeric ID into its package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the fragment_source_groups layout, whose root is a FrameLayout holding
 * a floating action button, a list and a refresh container. inflate creates the tree detached,
 * attaches it only when asked, and passes the root to bind. bind requires all three children,
 * checking them in order, and throws a NullPointerException naming the first one that is absent.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vallezo.android.boox.R;

public final class FragmentSourceGroupsBinding implements ViewBinding {
  /**
   * Exposed through getRoot. The layout's top element must be a FrameLayout for bind's cast to
   * succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  private FragmentSourceGroupsBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull RecyclerView recyclerview,
      @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.fab = fab;
    this.recyclerview = recyclerview;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSourceGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSourceGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching here would make inflate return the
    // parent instead of this root.
    View root = inflater.inflate(R.layout.fragment_source_groups, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSourceGroupsBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup jumps past the constructor call to the error path, with id naming the
    // missing view.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      // This lookup uses the ID recyclerview, all lower case, which is also the field's name.
      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      return new FragmentSourceGroupsBinding((FrameLayout) rootView, fab, recyclerview, swipeLayout);
    }
    // Converts the ID that failed into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

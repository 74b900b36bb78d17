/*
 * Gives typed access to the fragment_feeds layout. Its FrameLayout root holds a floating action
 * button, a RecyclerView, a SwipeRefreshLayout, a sync-status FrameLayout, an AppBarLayout and a
 * TextView. Both inflate variants go through bind, which looks up all six children in a fixed
 * order and either returns a complete binding or throws.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vallezo.android.boox.R;

public final class FragmentFeedsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final FrameLayout syncStatusLayout;

  @NonNull
  public final TextView webFolderStack;

  @NonNull
  public final AppBarLayout webFolderStackContainer;

  private FragmentFeedsBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton fab,
      @NonNull RecyclerView recyclerview, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull FrameLayout syncStatusLayout, @NonNull TextView webFolderStack,
      @NonNull AppBarLayout webFolderStackContainer) {
    this.rootView = rootView;
    this.fab = fab;
    this.recyclerview = recyclerview;
    this.swipeLayout = swipeLayout;
    this.syncStatusLayout = syncStatusLayout;
    this.webFolderStack = webFolderStack;
    this.webFolderStackContainer = webFolderStackContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false even when the caller asks to attach, and
    // the root is then added by hand. With a null parent and attachToParent true, parent.addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_feeds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order fab, recyclerview, swipeLayout, sync_status_layout,
    // web_folder_stack, web_folder_stack_container. For example, if both recyclerview and
    // web_folder_stack were missing, only recyclerview would be named in the exception, because
    // the block exits at the first failure.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = (RecyclerView) rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.sync_status_layout;
      FrameLayout syncStatusLayout = (FrameLayout) rootView.findViewById(id);
      if (syncStatusLayout == null) {
        break missingId;
      }

      id = R.id.web_folder_stack;
      TextView webFolderStack = (TextView) rootView.findViewById(id);
      if (webFolderStack == null) {
        break missingId;
      }

      id = R.id.web_folder_stack_container;
      AppBarLayout webFolderStackContainer = (AppBarLayout) rootView.findViewById(id);
      if (webFolderStackContainer == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a FrameLayout; any other type fails
      // here with ClassCastException.
      return new FragmentFeedsBinding((FrameLayout) rootView, fab, recyclerview, swipeLayout,
          syncStatusLayout, webFolderStack, webFolderStackContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to fragment_note, whose root is a FrameLayout rather than a LinearLayout. It
 * exposes eight views: the context menu text, a floating action button, two icons, the library
 * stack text, the note list, its SwipeRefreshLayout and a FrameLayout for sync status. bind
 * resolves them in that order under the root and builds the holder only when every lookup
 * succeeds. The first failure is reported with its id's resource name. inflate creates the tree
 * and passes it to bind.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vallezo.android.boox.R;

/**
 * View binding for fragment_note.xml (written from what its callers use).
 */
public final class FragmentNoteBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so a root of another class fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView contextMenuTv;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final TextView libraryStack;

  @NonNull
  public final RecyclerView noteRecyclerview;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * A FrameLayout found by id under the root, separate from rootView.
   */
  @NonNull
  public final FrameLayout syncStatusLayout;

  /**
   * Reached only from bind, after all eight lookups returned non-null.
   */
  private FragmentNoteBinding(@NonNull FrameLayout rootView, @NonNull TextView contextMenuTv, @NonNull FloatingActionButton fab, @NonNull ImageView ivMore, @NonNull ImageView ivSearch, @NonNull TextView libraryStack, @NonNull RecyclerView noteRecyclerview, @NonNull SwipeRefreshLayout swipeLayout, @NonNull FrameLayout syncStatusLayout) {
    this.rootView = rootView;
    this.contextMenuTv = contextMenuTv;
    this.fab = fab;
    this.ivMore = ivMore;
    this.ivSearch = ivSearch;
    this.libraryStack = libraryStack;
    this.noteRecyclerview = noteRecyclerview;
    this.swipeLayout = swipeLayout;
    this.syncStatusLayout = syncStatusLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False keeps the returned view the layout root; the addView below handles attachToParent and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteBinding bind(@NonNull View rootView) {
    int id;
    // Eight sequential lookups share one failure path; id tracks the current lookup, so the
    // message names the first view not found.
    missingId: {
      id = R.id.context_menu_tv;
      TextView contextMenuTv = rootView.findViewById(id);
      if (contextMenuTv == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.library_stack;
      TextView libraryStack = rootView.findViewById(id);
      if (libraryStack == null) {
        break missingId;
      }

      id = R.id.note_recyclerview;
      RecyclerView noteRecyclerview = rootView.findViewById(id);
      if (noteRecyclerview == null) {
        break missingId;
      }

      // This id is camelCase in the resources, unlike the others here; renaming it in the layout
      // means renaming it here too.
      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.sync_status_layout;
      FrameLayout syncStatusLayout = rootView.findViewById(id);
      if (syncStatusLayout == null) {
        break missingId;
      }

      // The cast happens only after all views are found, so a missing view is reported before a
      // wrong root class.
      return new FragmentNoteBinding((FrameLayout) rootView, contextMenuTv, fab, ivMore, ivSearch, libraryStack, noteRecyclerview, swipeLayout, syncStatusLayout);
    }
    // Example: a layout without sync_status_layout passes seven checks and arrives here with id
    // set to R.id.sync_status_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
